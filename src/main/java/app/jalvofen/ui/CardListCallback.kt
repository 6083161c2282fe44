package app.jalvofen.ui

import androidx.core.os.bundleOf
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R

class CardListCallback(
    private val sendBonusFragment: SendByPhoneFragment,
    private val recipient: ResponseGetRecipient?,
) : dh.d_2<List<ResponseGetBonusesCards>> {

    override fun a(
        call: dh.b_2<List<ResponseGetBonusesCards>>,
        response: dh.f0_2<List<ResponseGetBonusesCards>>,
    ) {
        val statusCode = response.a.w
        val fragment = sendBonusFragment
        // 401 logs out, then still reaches the non-200 branch and its error dialog.
        if (statusCode == 401) {
            fragment.appViewModel.updateEmailReceiptDialogAnswer(false)
            fragment.appViewModel.onLogout(ConfirmDialogListener())
        }
        val status2 = response.a.w
        // On success the card list is stored in both the fragment and the view model.
        if (status2 == 200) {
            val body = response.b
            fragment.bonusCards = body
            fragment.appViewModel.bonusesCards.k(body)
            // Navigation happens only when a recipient was found; the sender phone is passed as
            // its argument.
            if (recipient != null) {
                val senderPhone = fragment.rawPhone
                val args = bundleOf(Pair("senderPhone", senderPhone))
                fragment.navController.l(R.id.action_sendBonusFragment_to_configureTransactionFragment, args, null)
            }
        } else {
            fragment.sendButton.isEnabled = true
            Utils.showMessageDialog(
                fragment.p(R.string.error_get_card_list),
                fragment.P()
            )
        }
    }

    override fun b(call: dh.b_2<List<ResponseGetBonusesCards>>, throwable: Throwable) {
        // Only a dh.k_2 carrying 401 counts as unauthorized; any other failure maps to 0.
        val status = if (throwable is dh.k_2 && throwable.e == 401) 401 else 0
        val fragment = sendBonusFragment
        if (status == 401) {
            fragment.appViewModel.updateEmailReceiptDialogAnswer(false)
            fragment.appViewModel.onLogout(ConfirmDialogListener())
        }
        if (!call.e()) {
            fragment.sendButton.isEnabled = true
            Utils.showMessageDialog(
                fragment.p(R.string.error_get_card_list),
                fragment.P()
            )
        }
    }
}
