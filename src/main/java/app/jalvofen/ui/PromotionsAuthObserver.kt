/*
 * Shows a toast and sends the user to login when told they are unauthorized. This happens only
 * while the promotions fragment is at least RESUMED, so flags that arrive while it is in the
 * background are ignored.
 */
package app.jalvofen.ui

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.cydeto.jalvofen.fragments.PromotionsFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class PromotionsAuthObserver(val fragment: PromotionsFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if (it && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Toast.makeText(fragment.requireContext(),
                R.string.unauthorized_for_promotions_screen, Toast.LENGTH_LONG).show()
            fragment.requireActivity().findNavController().navigate(R.id.action_global_loginFragment)
        }
    }

}
