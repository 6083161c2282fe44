/*
 * Shows the cart fragment's progress bar when called with true and hides it, keeping its layout
 * space, when called with false.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.CartFragment

class CartVisibilityListener(private val fragment: CartFragment) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        fragment.binding.progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
