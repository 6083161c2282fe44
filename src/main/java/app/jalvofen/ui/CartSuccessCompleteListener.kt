/*
 * Handles the success dialog's complete button by clearing the purchase flag and the cart items,
 * then popping back to the promotions screen.
 */
package app.jalvofen.ui

import android.content.DialogInterface
import com.cydeto.jalvofen.fragments.CartFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class CartSuccessCompleteListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.apply {
            purchaseSucceeded.value = false
            updateItems(emptyList())
        }
        val navController = fragment.requireActivity().findNavController()
        // The pop is inclusive, so promotionsFragment itself also leaves the stack, and no state
        // is saved.
        navController.popBackStack(R.id.promotionsFragment, true, false)
    }
}
