package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R

class RecipientLookupCallback(private val sendBonusFragment: SendByPhoneFragment) : dh.d_2<ResponseGetRecipient> {
    override fun a(call: dh.b_2<ResponseGetRecipient>, response: dh.f0_2<ResponseGetRecipient>) {
        val status = response.a.w
        val fragment = sendBonusFragment
        // Any non-200 status re-enables the send button and shows a dialog; 401 also logs out
        // first.
        if (status != 200) {
            when (status) {
                401 -> {
                    // Sets the e-mail receipt dialog answer to false before logging out.
                    fragment.appViewModel.updateEmailReceiptDialogAnswer(false)
                    fragment.appViewModel.onLogout(ConfirmDialogListener())
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.p(R.string.phone_number_404),
                        fragment.P()
                    )
                }
                404 -> {
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.p(R.string.phone_number_404),
                        fragment.P()
                    )
                }
                else -> {
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.p(R.string.error),
                        fragment.P()
                    )
                }
            }
        } else {
            // Starts with an empty card list; the card request then fills it and may navigate on.
            fragment.bonusCards = java.util.ArrayList()
            val body = response.b
            val model = fragment.appViewModel
            model.recipient.k(body)
            fragment.cardsRepository.getBonusesCards().C(CardListCallback(fragment, body))
        }
        // Hidden after every response, success or not.
        fragment.progressIndicator.setVisibility(View.INVISIBLE)
    }

    override fun b(call: dh.b_2<ResponseGetRecipient>, throwable: Throwable) {
        val fragment = sendBonusFragment
        // When call.e() is true, the button, the indicator and the dialog are all left as they
        // are.
        if (!call.e()) {
            fragment.sendButton.isEnabled = true
            fragment.progressIndicator.setVisibility(View.INVISIBLE)
            Utils.showMessageDialog(
                fragment.p(R.string.error),
                fragment.P()
            )
        }
    }
}
