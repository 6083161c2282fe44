/*
 * On the coupons screen, a true unauthorized flag shows a long toast and sends the user to login
 * through the global action, and false changes nothing.
 */
package app.jalvofen.ui

import android.widget.Toast
import com.cydeto.jalvofen.fragments.CouponsFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class UnauthorizedPromoRedirect(private val fragment: CouponsFragment) : Function1<Boolean, Unit> {
    override fun invoke(unauthorized: Boolean) {
        if (unauthorized) {
            Toast.makeText(fragment.requireContext(), R.string.unauthorized_for_promotions_screen, Toast.LENGTH_LONG).show()
            fragment.requireActivity().findNavController().navigate(R.id.action_global_loginFragment, null, null)
        }
    }
}
