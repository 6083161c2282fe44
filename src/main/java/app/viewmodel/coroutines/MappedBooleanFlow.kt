/*
 * Wraps a nullable boolean flow and emits, for each upstream value, whether that value is present.
 */
package app.viewmodel.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow(private val source: Flow<Boolean?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NullCheckCollector(collector))
    }

    private class NullCheckCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {
        /**
         * Null becomes false, and both true and false become true, unlike EmailReceiptFlow, which
         * turns null into true.
         */
        override suspend fun emit(value: Boolean?) {
            collector.emit(value != null)
        }
    }
}
