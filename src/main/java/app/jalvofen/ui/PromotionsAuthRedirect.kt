/*
 * Reacts to the unauthorized flag on the promotion details screen: true shows a long toast and
 * goes to the login screen through the global action, and false does nothing.
 */
package app.jalvofen.ui

import android.widget.Toast
import com.cydeto.jalvofen.fragments.PromotionDetailsFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class PromotionsAuthRedirect(private val fragment: PromotionDetailsFragment) : Function1<Boolean, Unit> {
    override fun invoke(unauthorized: Boolean) {
        if (unauthorized) {
            Toast.makeText(fragment.requireContext(), R.string.unauthorized_for_promotions_screen, Toast.LENGTH_LONG).show()
            fragment.requireActivity().findNavController().navigate(R.id.action_global_loginFragment, null, null)
        }
    }
}
