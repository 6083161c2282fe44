package testing

import androidx.datastore.preferences.core.MutablePreferences
import app.auth2.AppComponent
import app.preferences.CellularTelephoneUpdater
import app.preferences.editOnIo
import arrow.core.Either
import jalvofen.common.api.model.LoginRequestDto
import jalvofen.common.api.model.SmsPasswordRequestDto
import kotlinx.coroutines.runBlocking
import stub.backend.StubBackend

/**
 * Signs [phone] in through the Ktor client as the sign-in screens do and stores what they store:
 * the tokens, the SMS code and the phone. Returns the SMS code.
 */
fun signIn(backend: StubBackend, component: AppComponent, phone: String): String = runBlocking {
    val client = component.apiClient.get()
    client.postSmsPassword(SmsPasswordRequestDto(2, phone))
    val code = backend.auth.sms().last().substringAfterLast(' ')
    val tokens = (client.postLogin(LoginRequestDto(code, phone)) as Either.Right).value
    component.credentialPreferences.get().updateBoth(tokens.accessToken, tokens.refreshToken)
    component.credentialPreferences.get().updateSms(code)
    @Suppress("UNCHECKED_CAST")
    component.allPreferences.get().dataStore.editOnIo(CellularTelephoneUpdater(phone, null) as suspend (MutablePreferences) -> Unit)
    code
}
