package app.auth2

import android.view.View
import app.jalvofen.ui.MessageDialogFragment

/**
 * kind picks the branch: 1 closes a MessageDialogFragment.
 */
class ButtonClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as MessageDialogFragment).dismiss()
        }
    }
}
