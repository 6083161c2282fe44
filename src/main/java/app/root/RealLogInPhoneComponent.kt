package app.root

import com.arkivanov.decompose.ComponentContext
import jalvofen.common.api.model.SmsPasswordRequestDto
import jalvofen.common.block.LoginComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import app.preferences.AllPreferences
import result.ApiResult
import util.componentScope

class RealLogInPhoneComponent constructor(
    private val onSubmit: (String) -> Unit,
    private val client: ApiClient,
    private val mainContext: MainCoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val featureFlags: AllPreferences,
    componentContext: ComponentContext
) : ComponentContext by componentContext, LoginComponent {

    override val input = MutableStateFlow("")
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and coroutines start on the
     * main dispatcher.
     */
    private val scope: CoroutineScope = componentScope(mainContext + SupervisorJob())


    override fun retry() {
        TODO("Not yet implemented")
    }

    override fun setInput(value: String) {
        input.value = value
    }

    override fun requestNewCode() {
        scope.launch {
            withContext(ioContext) {
                // When used as a value must cover every EnvState, so a new environment needs a
                // branch here.
                val env = when (featureFlags.Env) {
                    AllPreferences.EnvState.Staging -> SmsPasswordRequestDto.Environment.Staging
                    AllPreferences.EnvState.Accurate -> SmsPasswordRequestDto.Environment.Accurate
                }
                val dto = SmsPasswordRequestDto(
                    environment = env,
                    phoneNumber = input.value
                )
                // Runs on ioContext and sends the phone number held in input when the request is
                // built.
                val credentials = client.postSmsPassword(dto)
                when (credentials) {
                    // A failed request is ignored
                    is ApiResult.Failure -> {}
                    is ApiResult.Success -> {
                        // Switches back to main and passes input's current value, which may differ
                        // from the number sent if edited meanwhile.
                        withContext(mainContext) {
                            onSubmit(input.value)
                        }
                    }
                }
            }
        }
    }

    override fun cancel() {
        TODO("Not yet implemented")
    }

    /**
     * Forwards the current input directly, without requesting a code.
     */
    override fun submit() {
        onSubmit(input.value)
    }
}
