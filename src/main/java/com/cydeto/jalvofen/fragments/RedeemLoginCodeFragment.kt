/*
 * Drives the screen where a user enters an SMS login code. When the view is created with a phone
 * number and no code yet, it sends a login request on the io scheduler and shows a progress
 * indicator. Back on the main thread, it either hands the returned tokens to the shared
 * AppViewModel or shows a message dialog, and reports unexpected outcomes to Sentry. The request's
 * subscription is held in a CompositeDisposable that is cleared when the view is destroyed.
 * LoginSuccessConsumer handles a later login response tied to the typed code, passing tokens
 * onward or wrapping any failure in an HttpException for RedeemLoginErrorConsumer.
 */
package com.cydeto.jalvofen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.jalvofen.ui.MessageDialogFragment
import app.jalvofen.ui.RedeemLoginClickListener
import app.jalvofen.ui.RedeemLoginCodeFragmentArgs
import app.jalvofen.ui.RedeemLoginCodeFragmentBase
import app.jalvofen.ui.RedeemLoginErrorConsumer
import com.cydeto.jalvofen.retrofit.pojo.RequestLoginSmsPassword
import com.cydeto.jalvofen.retrofit.pojo.ResponseLogin
import com.cydeto.jalvofen.viewmodel.AppViewModel
import app.api.AuthApi
import app.api.CardsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response
import ru.gkgazoil.R
import ru.gkgazoil.databinding.FragmentRedeemLoginCodeBinding

class RedeemLoginCodeFragment : RedeemLoginCodeFragmentBase() {

    companion object {
        private const val NO_FLAGS = 0
    }

    var phoneNumber: String? = null
    lateinit var binding: FragmentRedeemLoginCodeBinding

    /**
     * Shows the dialog through the activity's fragment manager under the tag "messageDialog", so
     * requireActivity() throws if the fragment is no longer attached when a callback calls this.
     */
    fun showMessageDialog(message: String) = MessageDialogFragment(message)
        .show(requireActivity().supportFragmentManager, "messageDialog")

    /**
     * Holds the login request subscription so that onDestroyView can cancel it.
     */
    val disposables = CompositeDisposable()

    lateinit var apiClient: CardsRepository

    /**
     * Must be assigned before onCreateView runs with a phone number and no code; otherwise reading
     * this lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var noAuthSnkApiClient: AuthApi

    /**
     * Scoped to the hosting activity, so the same AppViewModel instance is shared with other
     * fragments of that activity.
     */
    val appViewModel by activityViewModels<AppViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemLoginCodeBinding.inflate(layoutInflater, container, false)

        arguments?.let {
            // Inside this block the arguments are non-null, so requireArguments() returns the same
            // bundle and does not throw.
            val args = RedeemLoginCodeFragmentArgs.fromBundle(requireArguments())

            // phoneNumber stays null when the fragment has no arguments.
            phoneNumber = args.phoneNumber
            // The check below uses != true, so both false and a null value mean no code has been
            // received yet.
            val haveCode = args.haveCode
            val phone = phoneNumber

            // Request an SMS code unless the user already has one
            if (haveCode != true && phone != null) {
                disposables.add(
                    noAuthSnkApiClient.login(RequestLoginSmsPassword(phone))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Runs on the thread that calls subscribe, which is the main thread
                            // inside onCreateView, so the view can be touched before the request
                            // starts on the io scheduler.
                            binding.progressIndicator.visibility = View.VISIBLE
                        }
                        .subscribe(
                            { response ->
                                binding.progressIndicator.visibility = View.INVISIBLE
                                // A non-2xx status arrives here as a Response rather than as an
                                // error, so the status code is checked in this callback.
                                val responseCode = response.raw().code

                                when {
                                    response.isSuccessful -> {
                                        // A successful response without a body does nothing beyond
                                        // hiding the progress indicator.
                                        response.body()?.let { body ->
                                            appViewModel.verifySmsCode(
                                                body.accessToken,
                                                body.refreshToken,
                                                null,
                                                { lifecycleScope.launch { RedeemLoginCodeCoroutine(this@RedeemLoginCodeFragment) } }
                                            )
                                        }
                                    }

                                    responseCode == 403 -> {
                                        showMessageDialog(
                                            getString(R.string.login_error_403)
                                        )
                                    }

                                    responseCode == 406 -> {
                                        showMessageDialog(
                                            getString(R.string.login_error_406)
                                        )
                                    }

                                    else -> {
                                        // For example, a 500 status is logged with the text
                                        // "Received HTTP code 500 from POST /api/auth/login", and
                                        // the user gets the generic message.
                                        Sentry.captureEvent(
                                            SentryEvent().apply {
                                                message = Message().apply {
                                                    this.formatted =
                                                        "Received HTTP code ${responseCode} from POST /api/auth/login"
                                                }
                                            }
                                        )
                                        showMessageDialog("Произошла ошибка. Попробуйте ещё раз")
                                    }
                                }
                            },
                            { error ->
                                val errorStr = when {
                                    // The order matters: the 403 and 406 checks must come before
                                    // the general HttpException case, or those codes would get the
                                    // generic text and be sent to Sentry.
                                    error is HttpException && error.code() == 403 -> {
                                        getString(R.string.login_error_403)
                                    }

                                    error is HttpException && error.code() == 406 -> {
                                        getString(R.string.login_error_406)
                                    }

                                    error is HttpException -> {
                                        Sentry.captureException(error)
                                        "Произошла ошибка. Попробуйте ещё раз"
                                    }

                                    error is TimeoutException -> {
                                        Sentry.captureException(error)
                                        "Сервер не отвечает. Попробуйте ещё раз"
                                    }

                                    else -> {
                                        Sentry.captureException(error)
                                        // Falls back to the generic text when the exception has no
                                        // message.
                                        error.message ?: "Произошла ошибка. Попробуйте ещё раз"
                                    }
                                }
                                // The error path hides the indicator as well, so it never stays
                                // visible after a failure.
                                binding.progressIndicator.visibility = View.INVISIBLE
                                showMessageDialog(errorStr)
                            }
                        )
                )
            }
        }

        // The listener is set whether or not a code was requested, so a user who already has a
        // code can enter it right away.
        binding.loginRedeemButton.setOnClickListener(
            RedeemLoginClickListener(
                binding.loginCodeRedeemEdittext,
                this
            )
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Clearing cancels a pending login call so its callbacks never touch the binding after
        // the view is destroyed, and leaves the container open for the next view's calls.
        disposables.clear()

        super.onDestroyView()
    }

    /**
     * Takes the answer of login(RequestLogin): the tokens are stored with the SMS code typed, then
     * the user is loaded (RedeemLoginCodeCoroutine). Any other status goes to the error consumer.
     */
    class LoginSuccessConsumer(
        private val fragment: RedeemLoginCodeFragment,
        private val password: String
    ) : Consumer<Response<ResponseLogin>> {
        override fun accept(response: Response<ResponseLogin>) {
            val body = response.body()
            // Both checks are needed. A 2xx response with an empty body, such as a 204, is treated
            // as a failure.
            if (response.isSuccessful && body != null) {
                fragment.appViewModel.verifySmsCode(body.accessToken, body.refreshToken, password) {
                    fragment.lifecycleScope.launch { RedeemLoginCodeCoroutine(fragment) }
                }
            } else {
                // Wrapping the response in an HttpException sends non-success statuses down the
                // same error handling path as errors thrown by the request.
                RedeemLoginErrorConsumer(fragment).accept(HttpException(response))
            }
        }
    }
}
