package app.auth2

import android.view.View
import app.jalvofen.ui.SendBonusBetweenSelfFragment
import ru.gkgazoil.R

/**
 * kind picks the branch: 1 puts 10 bonuses into the amount field of SendBonusBetweenSelfFragment.
 */
class Amount10ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as SendBonusBetweenSelfFragment).amountEdit.setText(R.string.bonus_count_10)
        }
    }
}
