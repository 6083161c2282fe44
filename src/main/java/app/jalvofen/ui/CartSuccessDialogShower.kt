/*
 * On a true success value, builds and shows the purchase success dialog; both of its buttons reset
 * the purchase flag and empty the cart before they navigate away.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CartFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.gkgazoil.R

class CartSuccessDialogShower(private val fragment: CartFragment) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // A false value shows nothing.
        if (success) {
            MaterialAlertDialogBuilder(fragment.requireContext()).run {
                setTitle(R.string.cart_success_dialog_title)
                setMessage(fragment.requireContext().getString(R.string.cart_success_dialog_message))
                // The negative button leads to coupons, and the positive button pops back to
                // promotions.
                setNegativeButton(R.string.cart_success_dialog_go, CartSuccessGoListener(fragment))
                setPositiveButton(R.string.cart_success_dialog_complete, CartSuccessCompleteListener(fragment))
                create().show()
            }
        }
    }
}
