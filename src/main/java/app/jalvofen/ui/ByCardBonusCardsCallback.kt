/*
 * Handles the result of the bonus-cards list request for the send-by-card screen. On HTTP 200 it
 * stores the list on both the fragment and its view model, and moves to the transaction
 * configuration screen only when a recipient was supplied. Any other status, or a failure that is
 * not a cancellation, re-enables the send button and shows the card-list error dialog. A 401,
 * either as a response code or as an HttpException in onFailure, also marks the user signed out
 * and starts logout.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import app.features.Utils
import ru.gkgazoil.R

class ByCardBonusCardsCallback(
    private val fragment: SendBonusByCardFragment,
    private val recipient: ResponseGetRecipient?
) : Callback<List<ResponseGetBonusesCards>> {

    override fun onResponse(call: Call<List<ResponseGetBonusesCards>>, response: Response<List<ResponseGetBonusesCards>>) {
        // A 401 is not 200, so after logout starts it also falls through to the else branch and
        // shows the error dialog.
        if(response.code() == 401){
            fragment.viewModel.updateSignedIn(false)
            fragment.viewModel.onLogout(ConfirmDialogListener())
        }
        if (response.code() == 200) {
            fragment.cards = response.body()
            fragment.viewModel.bonusesCards.value = response.body()

            // With a null recipient the cards are only stored and the screen stays where it is.
            if (recipient != null) {
                SendBonusFragmentDirections.actionSendBonusFragmentToConfigureTransactionFragment(null).also {
                    fragment.navController.navigate(it)
                }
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
        if(throwable is HttpException && throwable.code() == 401){
            fragment.viewModel.updateSignedIn(false)
            fragment.viewModel.onLogout(ConfirmDialogListener())
        }
        // A cancelled call shows no dialog and leaves the send button as it was.
        if(!call.isCanceled) {
            fragment.sendButton.isEnabled = true
            Utils.showMessageDialog(
                fragment.getString(R.string.error_get_card_list),
                fragment.requireActivity()
            )
        }
    }
}
