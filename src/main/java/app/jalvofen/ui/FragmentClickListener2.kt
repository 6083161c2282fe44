/*
 * One click listener shared by three fragments. The action code picks the behavior, and the host
 * is cast to the fragment type that code expects, so a mismatched pair throws ClassCastException.
 * The cart case builds a confirmation dialog showing the total price, with a buy button that runs
 * CartBuyClickListener. The profile case replaces the edit button with the edit form, and any
 * other code moves the login screen to registration.
 */
package app.jalvofen.ui

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.cydeto.jalvofen.fragments.CartFragment
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.cydeto.jalvofen.fragments.LogInFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.gkgazoil.R

class FragmentClickListener2(val action: Int, val host: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0: cart checkout dialog, 1: edit profile form, otherwise: open registration
        when(action) {
            0 -> {
                val cartFragment = host as CartFragment
                // When the cart items are null no dialog appears; an empty list still shows the
                // dialog.
                cartFragment.viewModel.cartItems.value?.let {
                    val dialog = MaterialAlertDialogBuilder(cartFragment.requireContext())
                    dialog.setTitle(R.string.cart_dialog_title)
                    dialog.setMessage(
                        cartFragment.requireContext().getString(
                            R.string.cart_dialog_message,
                            cartFragment.viewModel.totalPrice.value.toString()
                        )
                    )
                    dialog.setPositiveButton(R.string.cart_dialog_buy, CartBuyClickListener(cartFragment))
                    dialog.setNegativeButton(R.string.cart_dialog_cancel, CartDialogClickListener())
                    dialog.create().show()
                }
            }
            1 -> {
                val editProfileFragment = host as EditProfileFragment
                // isGone hides the button with GONE, so the button takes no space and the form can
                // show in its place.
                editProfileFragment.binding.editButton.isGone = true
                editProfileFragment.binding.editLayout.isVisible = true
            }
            else -> (host as LogInFragment).navController.navigate(R.id.registrationFragment)
        }
    }
}
