/*
 * Receives an unauthorized flag for the cart screen. When the flag is true, it shows a long toast
 * and sends the activity's navigation to the global login destination. When it is false, it does
 * nothing.
 */
package app.jalvofen.ui

import android.widget.Toast
import com.cydeto.jalvofen.fragments.CartFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class CartAuthObserver(val fragment: CartFragment) : (Boolean) -> Unit {

    override fun invoke(unauthorized: Boolean) {
        if (unauthorized) {
            Toast.makeText(fragment.requireContext(),
                R.string.unauthorized_for_promotions_screen, Toast.LENGTH_LONG).show()
            fragment.requireActivity().findNavController().navigate(R.id.action_global_loginFragment)
        }
    }

}
