/*
 * Handles the success dialog's go button by resetting the purchase flag, emptying the cart and
 * then navigating to coupons.
 */
package app.jalvofen.ui

import android.content.DialogInterface
import com.cydeto.jalvofen.fragments.CartFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class CartSuccessGoListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.apply {
            purchaseSucceeded.value = false
            updateItems(emptyList())
        }
        // Unlike the complete button, this listener pops no back stack entry.
        fragment.requireActivity().findNavController().navigate(R.id.action_global_to_coupons, null, null)
    }
}
