/*
 * Click handler that chooses its action by actionType and casts host to match: it refreshes the
 * main screen, closes the QR dialog, or requests the recipient for the entered card number.
 */
package app.jalvofen.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.cydeto.jalvofen.fragments.MainFragment
import app.features.Utils

class FragmentClickListener(
    private val actionType: Int,
    private val host: Fragment
): View.OnClickListener {
    // 0: main screen, 1: QR code dialog, anything else: send-by-card screen
    override fun onClick(view: View) = when(actionType) {
        0 -> (host as MainFragment).mainViewModel.totalUpdate()
        1 -> {
            val fragment = host as QrCodeDialogFragment
            fragment.dialog!!.dismiss()
        }
        else -> {
            val fragment = host as SendBonusByCardFragment
            fragment.cardNumberInput.clearFocus()
            Utils.hideKeyboard(fragment.rootLayout)
            // The send button is turned off and the progress indicator shown before the request is
            // queued; RecipientCallback receives the fragment to handle the result.
            fragment.sendButton.isEnabled = false
            fragment.progressIndicator.visibility = View.VISIBLE
            val data = fragment.networkService.getRecipient(fragment.recipientCardNumber, 1)
            data.enqueue(RecipientCallback(fragment))
        }
    }
}
