package app.viewmodel.coroutines

import app.settings.ListSearch
import app.settings.ResponseKeyMatcher
import app.settings.SettingKeyMatcher
import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse
import com.cydeto.jalvofen.retrofit.pojo.SettingsItem
import io.reactivex.rxjava3.functions.Function

/**
 * Picks the item with the given key from the settings group with the given id.
 */
class SettingMatcher(private val settingId: Int, private val settingKey: Int) :
    Function<List<GetSettingsResponse>, SettingsItem> {
    override fun apply(settings: List<GetSettingsResponse>): SettingsItem =
        ListSearch.findFirst(ListSearch.findFirst(settings, ResponseKeyMatcher(settingId)).items, SettingKeyMatcher(settingKey))
}
