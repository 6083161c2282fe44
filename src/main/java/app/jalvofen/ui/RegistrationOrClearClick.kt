package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.MainFragment
import ru.gkgazoil.R

class RegistrationOrClearClick(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 needs a MainFragment owner, every other kind a j9.g_2; a wrong owner throws.
        when (kind) {
            0 -> {
                val fragment = owner as MainFragment
                z3.o0_2.a(fragment.P()).l(R.id.registrationFragment, null, null)
            }
            else -> {
                val view = owner as j9.g_2
                val editText = view.i
                if (editText != null) {
                    val text = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    // Runs whenever i is non-null, even if its text was null.
                    view.q()
                }
            }
        }
    }
}
