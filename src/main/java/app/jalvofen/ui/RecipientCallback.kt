/*
 * Handles the recipient lookup for sending bonuses by card. A 200 stores the recipient in the view
 * model and chains a bonus-cards request whose callback receives that recipient, while 404, 401
 * and other codes re-enable the send button and show a message dialog. A 401 also marks the user
 * signed out and starts logout first. Every response, and any failure whose call was not
 * cancelled, hides the progress indicator.
 */
package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class RecipientCallback(private val fragment: SendBonusByCardFragment) : Callback<ResponseGetRecipient> {


	override fun onResponse(call: Call<ResponseGetRecipient>, response: Response<ResponseGetRecipient>) {
		val statusCode = response.code()
		// Any other status code re-enables sending and shows the generic error, as a 500 does.
		when (statusCode) {
			200 -> {
				// Resets the fragment's cards to an empty list before the bonus cards are
				// requested.
				fragment.cards = java.util.ArrayList()
				response.body().let {
					fragment.viewModel.recipient.value = it
					fragment.networkService.getBonusCards().enqueue(ByCardBonusCardsCallback(fragment, it))
				}
			}
			404 -> {
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.getString(R.string.card_nomber_404), fragment.requireActivity())
			}
			401 -> {
				fragment.viewModel.updateSignedIn(false)
				fragment.viewModel.onLogout(ConfirmDialogListener())
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.getString(R.string.card_nomber_404), fragment.requireActivity())
			}
			else -> {
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity())
			}
		}
		fragment.progressIndicator.visibility = View.INVISIBLE
	}

	override fun onFailure(call: Call<ResponseGetRecipient>, throwable: Throwable) {
		// Logout on 401 runs even for a cancelled call; only the UI updates below are skipped.
		if (throwable is HttpException && throwable.code() == 401) {
			fragment.viewModel.updateSignedIn(false)
			fragment.viewModel.onLogout(ConfirmDialogListener())
		}
		// A cancelled call leaves the UI untouched
		if (!call.isCanceled) {
			fragment.sendButton.isEnabled = true
			fragment.progressIndicator.visibility = View.INVISIBLE
			Utils.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity())
		}

	}
}
