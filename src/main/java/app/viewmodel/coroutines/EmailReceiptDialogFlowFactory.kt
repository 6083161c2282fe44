package app.viewmodel.coroutines

import com.cydeto.jalvofen.viewmodel.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class EmailReceiptDialogFlowFactory(private val viewModel: AppViewModel) {
    /**
     * When enabled, each preference emission is forwarded as a Boolean; otherwise the settings
     * read runs once per collection.
     */
    fun create(enabled: Boolean) = if (enabled) EmailReceiptFlow(viewModel.preferences.shouldSeeEmailDialog)
    else {
        // Reads the matching setting on the IO dispatcher and emits it as SettingFunctions reads a
        // setting: true only for the value 1.
        flow<Boolean> {
            val value = withContext(Dispatchers.IO) {
                val settingId = viewModel.settingId
                val settings = viewModel.repository.fetchSettings()
                val matcher = SettingMatcher(settingId, viewModel.settingKey)
                val matching = settings.map(matcher)
                // Null when no setting matches, and then false is emitted.
                val item = matching.blockingGet()
                item?.value?.toInt()
            }
            emit(value == 1)
        }
    }

    private class EmailReceiptFlow(private val source: Flow<Boolean?>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BooleanDefaultCollector(collector))
        }

        private class BooleanDefaultCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // A missing preference defaults to true, unlike MappedBooleanFlow, which maps null
                // to false.
                collector.emit(value ?: true)
            }
        }
    }
}
