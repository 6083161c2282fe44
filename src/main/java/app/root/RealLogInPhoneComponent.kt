/*
 * Drives a phone-number login screen. Typed text lives in input, and requestNewCode sends it with
 * the feature flags to the API client on the IO dispatcher. A Left result sets requestFailed; a
 * Right clears it and hands the sent number to onSubmit on the main dispatcher. retry and cancel
 * only forward fixed resource ids to onLinkClick, while submit passes the current input to
 * onSubmit without any request.
 */
package app.root

import com.arkivanov.decompose.ComponentContext
import jalvofen.common.api.model.SmsPasswordRequestDto
import app.component.LoginComponent
import com.arkivanov.essenty.lifecycle.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.JalvofenClient as ApiClient
import app.preferences.AllPreferences
import features.FeatureFlags
import arrow.core.Either
import ru.gkgazoil.R

class RealLogInPhoneComponent constructor(
    private val onSubmit: (String) -> Unit,
    private val onLinkClick: (Int) -> Unit,
    private val client: ApiClient,
    private val mainContext: MainCoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val featureFlags: FeatureFlags,
    componentContext: ComponentContext
) : ComponentContext by componentContext, LoginComponent {

    override val input = MutableStateFlow("")
    override val requestFailed = MutableStateFlow(false)
    /**
     * Runs on the main dispatcher and is cancelled with the component's lifecycle; the
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope: CoroutineScope = coroutineScope(mainContext + SupervisorJob())


    override fun retry() {
        onLinkClick(R.id.promoteFragment)
    }

    override fun setInput(value: String) {
        input.value = value
    }

    override fun requestNewCode() {
        scope.launch {
            withContext(ioContext) {
                // The number is read once here, so the request and the later onSubmit use the same
                // snapshot.
                val dto = SmsPasswordRequestDto(
                    flags = featureFlags.flags,
                    phoneNumber = input.value
                )
                val result = client.postSmsPassword(dto)
                when (result) {
                    // A failed request is shown on the phone screen
                    is Either.Left -> requestFailed.value = true
                    is Either.Right -> {
                        requestFailed.value = false
                        // Switches back to main and passes the number the code was sent to, even
                        // if the field was edited meanwhile.
                        withContext(mainContext) {
                            onSubmit(dto.phoneNumber)
                        }
                    }
                }
            }
        }
    }

    override fun cancel() {
        onLinkClick(R.id.registrationFragment)
    }

    /**
     * Skips the network call and forwards whatever is typed, an empty string included.
     */
    override fun submit() {
        onSubmit(input.value)
    }
}
