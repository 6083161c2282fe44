package app.auth2

import android.view.View
import app.jalvofen.ui.MessageDialogFragment
import app.jalvofen.ui.SendBonusBetweenSelfFragment

/**
 * kind picks the branch: 1 closes a MessageDialogFragment, 2 puts the whole balance of the
 * sending card into the amount field of SendBonusBetweenSelfFragment (as BalanceClickListener does
 * on the configure screen).
 */
class ButtonClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as MessageDialogFragment).dismiss()
            2 -> with(target as SendBonusBetweenSelfFragment) { amountEdit.setText(sourceCard.balance.toFloat().toString()) }
        }
    }
}
