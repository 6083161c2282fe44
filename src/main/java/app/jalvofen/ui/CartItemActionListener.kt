/*
 * Cart adapter callbacks that apply a one-step quantity change to two view models. The cart view
 * model gets a new GoodEntry, and the shared goods view model gets the new count together with the
 * original item.
 */
package app.jalvofen.ui

import adapters.CartAdapter
import com.cydeto.jalvofen.fragments.CartFragment
import models.GoodEntry

class CartItemActionListener(val fragment: CartFragment) : CartAdapter.CartListener {

    override fun increment(item: GoodEntry) {
        fragment.viewModel.updateItem(GoodEntry(item.good, item.quantity + 1))
        val goodsViewModel = fragment.goodsViewModel.value
        goodsViewModel.updateQuantity(item.quantity + 1, item)
    }

    override fun decrement(item: GoodEntry) {
        // Quantity stops at 0, so 1 becomes 0 and 0 stays 0.
        fragment.viewModel.updateItem(GoodEntry(item.good, maxOf(item.quantity - 1, 0)))
        val goodsViewModel = fragment.goodsViewModel.value
        goodsViewModel.updateQuantity(maxOf(item.quantity - 1, 0), item)
    }

}
