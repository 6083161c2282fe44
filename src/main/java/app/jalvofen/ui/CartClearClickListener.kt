/*
 * Dialog click handler that empties the cart text held in the cart fragment's view model,
 * whichever button was pressed.
 */
package app.jalvofen.ui

import android.content.DialogInterface
import com.cydeto.jalvofen.fragments.CartFragment

class CartClearClickListener(private val fragment: CartFragment) : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface?, which: Int) {
		fragment.viewModel.cartText.value = ""
	}

}
