package app.auth2

import android.view.View
import app.jalvofen.ui.SendBonusBetweenSelfFragment
import ru.gkgazoil.R

/**
 * kind picks the branch: 2 puts 100 bonuses into the amount field of SendBonusBetweenSelfFragment.
 */
class Amount100ClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as SendBonusBetweenSelfFragment).amountEdit.setText(R.string.bonus_count_100)
        }
    }
}
