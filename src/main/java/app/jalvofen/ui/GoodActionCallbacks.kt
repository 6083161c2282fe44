/*
 * Forwards add and remove actions from the goods list to the view model, passing 1 for add and 0
 * for remove to updateCartItem.
 */
package app.jalvofen.ui

import adapters.GoodsAdapter
import models.GoodEntry
import com.cydeto.jalvofen.fragments.GoodsFragment

class GoodActionCallbacks(private val fragment: GoodsFragment) : GoodsAdapter.ItemActionListener {
	override fun onAddToCart(goodEntry: GoodEntry) {
		fragment.viewModel.updateCartItem(1, goodEntry)
	}

	override fun onRemoveFromCart(goodEntry: GoodEntry) {
		fragment.viewModel.updateCartItem(0, goodEntry)
	}
}
