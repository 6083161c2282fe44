package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.google.android.material.textfield.TextInputEditText

class RedeemLoginClickListener(
        private val loginCodeRedeemLoginCodeFragmentEditText: TextInputEditText,
        private val owner: RedeemLoginCodeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val enteredPassword = loginCodeRedeemLoginCodeFragmentEditText.text.toString()
        // A blank entry sends no request and moves focus back to the field instead.
        if (!enteredPassword.isBlank()) {
            loginCodeRedeemLoginCodeFragmentEditText.clearFocus()
            // The request pairs the owner's login code with the password just entered.
            val loginData = RequestLogin(owner.loginCode, enteredPassword)
            val request = owner
                    .noAuthSnkApiClient
                    .login(loginData)
                    .e(se.a_2.a)
            // Deliver the result on the main thread and show the progress once subscribed
            val observed = ke.g_2(request, yd.b_2.a())
            val withLoading = ke.b_2(observed, RedeemLoginCodeFragment.LoadingShownConsumer(owner))
            val observer = fe.g_2<Any?>(
                    RedeemLoginCodeFragment.LoginSuccessConsumer(owner, enteredPassword),
                    RedeemLoginCodeFragment.LoginErrorConsumer(
                            owner
                    )
            )
            withLoading.a(observer)
            // Adding the observer to the owner's disposables ties this subscription to that
            // container's disposal.
            owner.disposables.b(observer)
        }
        else
            loginCodeRedeemLoginCodeFragmentEditText.requestFocus()
    }
}
