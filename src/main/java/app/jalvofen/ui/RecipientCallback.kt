package app.jalvofen.ui

import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import ru.gkgazoil.R

class RecipientCallback(private val fragment: SendBonusByCardFragment) : dh.d_2<ResponseGetRecipient> {


	override fun a(call: dh.b_2<ResponseGetRecipient>, response: dh.f0_2<ResponseGetRecipient>) {
		val statusCode = response.a.w
		// Any other status code skips every branch and only hides the progress indicator.
		when (statusCode) {
			200 -> {
				// The card list is reset before bonus cards are requested for this recipient.
				fragment.cards = java.util.ArrayList()
				response.b.let {
					fragment.viewModel.recipient.k(it)
					fragment.networkService.getBonusCards().C(BonusCardsCallback2(fragment, it))
				}
			}
			404 -> {
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.p(R.string.card_nomber_404), fragment.P())
			}
			// A 401 logs out first, then shows the same card-number message as a 404.
			401 -> {
				fragment.viewModel.updateEmailReceiptDialogAnswer(false)
				fragment.viewModel.onLogout(LogoutAction())
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.p(R.string.card_nomber_404), fragment.P())
			}
			500 -> {
				fragment.sendButton.isEnabled = true
				Utils.showMessageDialog(fragment.p(R.string.error), fragment.P())
			}
		}
		fragment.progressIndicator.visibility = View.INVISIBLE
	}

	override fun b(call: dh.b_2<ResponseGetRecipient>, throwable: Throwable) {
		// A 401 failure logs out even when the call was cancelled.
		if (throwable is dh.k_2 && (throwable as dh.k_2).e == 401) {
			fragment.viewModel.updateEmailReceiptDialogAnswer(false)
			fragment.viewModel.onLogout(LogoutAction())
		}
		// A cancelled call leaves the UI untouched
		if (!call.e()) {
			fragment.sendButton.isEnabled = true
			fragment.progressIndicator.visibility = View.INVISIBLE
			Utils.showMessageDialog(fragment.p(R.string.error), fragment.P())
		}

	}
}
