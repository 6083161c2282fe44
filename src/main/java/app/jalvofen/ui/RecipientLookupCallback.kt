/*
 * Handles the result of looking up a recipient by phone for SendByPhoneFragment. A 200 clears the
 * fragment's card list, stores the recipient in the shared view model and chains the bonus-card
 * request, and CardListCallback carries on from there with the recipient. Any other status
 * re-enables the send button and shows a dialog, and a 401 also signs the user out. The progress
 * indicator is hidden on every response, and on a failure unless the call was cancelled.
 */
package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecipientLookupCallback(private val fragment: SendByPhoneFragment) : Callback<ResponseGetRecipient> {
    override fun onResponse(call: Call<ResponseGetRecipient>, response: Response<ResponseGetRecipient>) {
        val status = response.code()
        if (status != 200) {
            // 401 and 404 show the same phone-number message, and any other non-200 status shows
            // the generic error.
            when (status) {
                401 -> {
                    fragment.appViewModel.updateSignedIn(false)
                    fragment.appViewModel.onLogout(ConfirmDialogListener())
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.getString(R.string.phone_number_404),
                        fragment.requireActivity()
                    )
                }
                404 -> {
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.getString(R.string.phone_number_404),
                        fragment.requireActivity()
                    )
                }
                else -> {
                    fragment.sendButton.isEnabled = true
                    Utils.showMessageDialog(
                        fragment.getString(R.string.error),
                        fragment.requireActivity()
                    )
                }
            }
        } else {
            // Setting an empty list before the new request means no earlier cards stay on the
            // fragment while the list loads.
            fragment.bonusCards = java.util.ArrayList()
            val body = response.body()
            fragment.appViewModel.recipient.value = body
            // The send button stays disabled here, and CardListCallback re-enables it only on an
            // error.
            fragment.cardsRepository.getBonusesCards().enqueue(CardListCallback(fragment, body))
        }
        fragment.progressIndicator.setVisibility(View.INVISIBLE)
    }

    override fun onFailure(call: Call<ResponseGetRecipient>, throwable: Throwable) {
        // When call.isCanceled is true, the button, the indicator and the dialog are all left as they
        // are.
        if (!call.isCanceled) {
            fragment.sendButton.isEnabled = true
            fragment.progressIndicator.setVisibility(View.INVISIBLE)
            Utils.showMessageDialog(
                fragment.getString(R.string.error),
                fragment.requireActivity()
            )
        }
    }
}
