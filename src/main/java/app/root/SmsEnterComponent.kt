/*
 * Keeps the SMS code the user types and, when asked, sends it with the phone number as a login
 * request. On success it saves the returned tokens, the code and the phone, waits three seconds
 * and then calls the success callback on the main dispatcher. On failure it only raises a flag
 * that the screen observes. Input reaches enterSms through the smsCode state flow, which
 * updateInput writes and enterSms reads when it sends.
 */
package app.root

import app.auth.JalvofenClient as ApiClient
import md.SmsCodeComponent
import app.preferences.AllPreferences
import app.preferences.CellularTelephoneUpdater
import app.preferences.CredentialPreferences
import app.preferences.editOnIo
import androidx.datastore.preferences.core.MutablePreferences
import com.arkivanov.essenty.lifecycle.coroutines.coroutineScope
import com.arkivanov.decompose.ComponentContext
import features.FeatureFlags
import jalvofen.common.api.model.LoginRequestDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import arrow.core.Either

internal class SmsEnterComponent(
    private val phone: String,
    private val onSuccess: () -> Unit,
    private val client: ApiClient,
    featureFlags: FeatureFlags,
    private val credentials: CredentialPreferences,
    private val preferences: AllPreferences,
    private val mainContext: MainCoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val componentContext: ComponentContext,
) : SmsCodeComponent, ComponentContext by componentContext {
    /**
     * Starts as an empty string, and enterSms sends whatever it holds at that moment.
     */
    private val smsCode = MutableStateFlow("")
    private val loginFailed = MutableStateFlow(false)
    /**
     * The scope follows the component's lifecycle, and SupervisorJob stops one failed launch from
     * cancelling the others.
     */
    private val scope = coroutineScope(mainContext + SupervisorJob())

    override fun updateInput(value: String) {
        this.smsCode.value = value
    }

    override fun smsCode(): MutableStateFlow<String> {
        return smsCode
    }

    override fun loginFailed(): MutableStateFlow<Boolean> {
        return loginFailed
    }

    /**
     * Each call launches a separate login attempt, and all of its work runs on ioContext.
     */
    override fun enterSms() {
        scope.launch {
            withContext(ioContext) {
                val request = LoginRequestDto(smsCode.value, phone)
                when (val result = client.postLogin(request)) {
                    is Either.Right -> {
                        // Resets any failure flag left by an earlier attempt.
                        loginFailed.value = false
                        // The tokens, the code and the phone go to the stores that the refreshers
                        // and the shell read.
                        credentials.updateBoth(result.value.accessToken, result.value.refreshToken)
                        credentials.updateSms(smsCode.value)
                        // CellularTelephoneUpdater is cast to the edit-block type that editOnIo
                        // takes and runs against the shared data store.
                        preferences.dataStore.editOnIo(
                            CellularTelephoneUpdater(phone, null) as suspend (MutablePreferences) -> Unit
                        )
                        // Short pause before reporting success
                        kotlinx.coroutines.delay(timeMillis = 3000L)
                        // Switches back from ioContext so the callback runs on the main
                        // dispatcher.
                        withContext(context = mainContext) {
                            onSuccess() // Đăng nhập thành công
                        }
                    }

                    // A failed login is shown on the SMS screen
                    is Either.Left -> loginFailed.value = true
                }
            }
        }

    }
}
