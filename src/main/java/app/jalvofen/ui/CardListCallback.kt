/*
 * Handles the result of the bonus-card list request made for SendByPhoneFragment. A 200 stores the
 * list on the fragment and in the shared view model's bonusesCards. When a recipient was passed
 * in, it then navigates to the transaction setup screen with the sender's phone. Any other status,
 * and any failure of a call that was not cancelled, re-enables the send button and shows the
 * card-list error dialog. A 401 first marks the user signed out and starts logout.
 */
package app.jalvofen.ui

import androidx.core.os.bundleOf
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * recipient is the lookup result passed from RecipientLookupCallback; when it is null, the cards
 * are still stored but no navigation follows.
 */
class CardListCallback(
    private val sendByPhoneFragment: SendByPhoneFragment,
    private val recipient: ResponseGetRecipient?,
) : Callback<List<ResponseGetBonusesCards>> {

    override fun onResponse(
        call: Call<List<ResponseGetBonusesCards>>,
        response: Response<List<ResponseGetBonusesCards>>,
    ) {
        val statusCode = response.code()
        val fragment = sendByPhoneFragment
        // This check is separate from the status branch below, so a 401 logs out and then also
        // reaches the else branch, which shows the error dialog.
        if (statusCode == 401) {
            fragment.appViewModel.updateSignedIn(false)
            fragment.appViewModel.onLogout(ConfirmDialogListener())
        }
        if (response.code() == 200) {
            val body = response.body()
            // The body may be null even on a 200, and it is stored as is in both places.
            fragment.bonusCards = body
            fragment.appViewModel.bonusesCards.value = body
            if (recipient != null) {
                val senderPhone = fragment.formattedPhone
                val args = bundleOf(Pair("senderPhone", senderPhone))
                fragment.navController.navigate(R.id.action_sendBonusFragment_to_configureTransactionFragment, args, null)
            }
        } else {
            fragment.sendButton.isEnabled = true
            Utils.showMessageDialog(
                fragment.getString(R.string.error_get_card_list),
                fragment.requireActivity()
            )
        }
    }

    override fun onFailure(call: Call<List<ResponseGetBonusesCards>>, throwable: Throwable) {
        // Only a retrofit2.HttpException carrying 401 counts as unauthorized; any other failure maps to 0.
        val status = if (throwable is HttpException && throwable.code() == 401) 401 else 0
        val fragment = sendByPhoneFragment
        if (status == 401) {
            fragment.appViewModel.updateSignedIn(false)
            fragment.appViewModel.onLogout(ConfirmDialogListener())
        }
        // A cancelled call leaves the button and the dialog alone, but a 401 logout above still
        // runs.
        if (!call.isCanceled) {
            fragment.sendButton.isEnabled = true
            Utils.showMessageDialog(
                fragment.getString(R.string.error_get_card_list),
                fragment.requireActivity()
            )
        }
    }
}
