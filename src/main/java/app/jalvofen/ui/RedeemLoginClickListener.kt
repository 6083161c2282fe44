/*
 * Handles the confirm tap on the login code screen: a blank code only returns focus to the input,
 * otherwise a login request is built from the fragment's phone number and the code and run on the
 * IO scheduler. Results arrive on the main thread, progress appears on subscribe, and success and
 * error go to their consumers. The observer joins the fragment's disposables so it is disposed
 * with them.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class RedeemLoginClickListener(
        private val codeInput: TextInputEditText,
        private val owner: RedeemLoginCodeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val enteredPassword = codeInput.text.toString()
        // isBlank treats whitespace-only input as empty.
        if (!enteredPassword.isBlank()) {
            codeInput.clearFocus()
            val loginData = RequestLogin(owner.phoneNumber, enteredPassword)
            val request = owner
                    .noAuthSnkApiClient
                    .login(loginData)
                    .subscribeOn(Schedulers.io())
            // Deliver the result on the main thread and show the progress once subscribed
            val observed = request.observeOn(AndroidSchedulers.mainThread())
            val withLoading = observed.doOnSubscribe(RedeemLoginLoadingConsumer(owner))
            val observer = ConsumerSingleObserver(
                    RedeemLoginCodeFragment.LoginSuccessConsumer(owner, enteredPassword),
                    RedeemLoginErrorConsumer(
                            owner
                    )
            )
            withLoading.subscribe(observer)
            owner.disposables.add(observer)
        }
        else
            codeInput.requestFocus()
    }
}
