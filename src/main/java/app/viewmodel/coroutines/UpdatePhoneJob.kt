/*
 * Prefixes the given digits with +7, saves the result through editOnIo, then subscribes to the
 * topic for that same number.
 */
package app.viewmodel.coroutines

import app.features.TopicSubscriber
import app.preferences.CellularTelephoneUpdater
import app.preferences.editOnIo
import com.cydeto.jalvofen.viewmodel.AppViewModel

internal suspend fun updatePhoneJob(model: AppViewModel, phone: String) {
    editOnIo(model.preferences.dataStore, CellularTelephoneUpdater("+7$phone", null))
    TopicSubscriber.subscribeToPhoneTopic("+7$phone")
}
