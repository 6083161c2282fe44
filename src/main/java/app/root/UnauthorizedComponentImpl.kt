/*
 * Runs the signed-out flow as a Decompose child stack that starts on the phone-entry screen. When
 * a phone number is submitted, the flow pushes the SMS-code screen for that number on top. The
 * client, flags and preference stores passed in are handed to the children, along with the main
 * and IO dispatchers. Finishing the SMS step calls onFinished, and link taps on the phone screen
 * go out through onLinkClick.
 */
package app.root

import app.auth.JalvofenClient as ApiClient
import block.UnauthorizedComponent
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.push
import com.arkivanov.decompose.value.Value
import features.FeatureFlags
import kotlinx.coroutines.Dispatchers

class UnauthorizedComponentImpl internal constructor(
    private val onFinished: () -> Unit,
    private val onLinkClick: (Int) -> Unit,
    private val client: ApiClient,
    private val featureFlags: FeatureFlags,
    private val credentials: CredentialPreferences,
    private val preferences: AllPreferences,
    componentContext: ComponentContext,
) : UnauthorizedComponent,
    ComponentContext by componentContext {

    /**
     * This file only pushes configs; popping is left to the stack's back-button handling.
     */
    private val router = StackNavigation<UnauthorizedComponent.Config>()

    /**
     * The config serializer lets the stack be saved and restored, and createChild rebuilds each
     * child from its config.
     */
    override val stack: Value<ChildStack<UnauthorizedComponent.Config, UnauthorizedComponent.Child>> =
        childStack(
            source = router,
            serializer = UnauthorizedComponent.Config.serializer(),
            initialConfiguration = UnauthorizedComponent.Config.Unauthorized,
            handleBackButton = true,
            childFactory = ::createChild,
        )

    /**
     * The stack calls this for every config it creates. The SmsEnter config carries the submitted
     * phone number, so the SMS screen gets the same number the login screen produced.
     */
    private fun createChild(
        config: UnauthorizedComponent.Config,
        componentContext: ComponentContext,
    ): UnauthorizedComponent.Child =
        when (config) {
            is UnauthorizedComponent.Config.Unauthorized ->
                UnauthorizedComponent.Child.Login(
                    RealLogInPhoneComponent(
                        onSubmit = { phone ->
                            router.push(
                                UnauthorizedComponent.Config.SmsEnter(phone),
                            )
                        },
                        onLinkClick,
                        client,
                        Dispatchers.Main,
                        Dispatchers.IO,
                        featureFlags,
                        componentContext,
                    ),
                )
            is UnauthorizedComponent.Config.SmsEnter ->
                UnauthorizedComponent.Child.SmsEnter(
                    SmsEnterComponent(
                        phone = config.phone,
                        onSuccess = { onFinished() },
                        client = client,
                        featureFlags = featureFlags,
                        credentials = credentials,
                        preferences = preferences,
                        mainContext = Dispatchers.Main,
                        ioContext = Dispatchers.IO,
                        componentContext = componentContext,
                    ),
                )
        }
}
