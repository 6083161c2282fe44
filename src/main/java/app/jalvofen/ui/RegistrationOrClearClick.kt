package app.jalvofen.ui

import android.view.View
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputLayout
import com.cydeto.jalvofen.fragments.MainFragment
import ru.gkgazoil.R

class RegistrationOrClearClick(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 needs a MainFragment owner, every other kind a TextInputLayout; a wrong owner throws.
        when (kind) {
            0 -> {
                val fragment = owner as MainFragment
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host__fragment).navigate(R.id.registrationFragment, null, null)
            }
            else -> {
                val view = owner as TextInputLayout
                val editText = view.editText
                if (editText != null) {
                    val text = editText.getText()
                    if (text != null) {
                        text.clear()
                    }
                    // Runs whenever editText is non-null, even if its text was null.
                    view.refreshEndIconDrawableState()
                }
            }
        }
    }
}
