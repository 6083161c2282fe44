package app.jalvofen.ui

import adapters.CartAdapter
import com.cydeto.jalvofen.fragments.CartFragment
import models.GoodEntry

class CartItemActionListener(val fragment: CartFragment) : CartAdapter.CartListener {

    override fun increment(item: GoodEntry) {
        val fragment = this.fragment
        // The cart view model and the goods view model both receive the new quantity, so their
        // counts match.
        fragment.viewModel.updateItem(GoodEntry(item.id, item.quantity + 1))
        val value = fragment.goodsViewModel.value
        value.updateQuantity(item.quantity + 1, item)
    }

    override fun decrement(item: GoodEntry) {
        val fragment = this.fragment
        // Quantity is not clamped here, so 1 becomes 0.
        fragment.viewModel.updateItem(GoodEntry(item.id, item.quantity - 1))
        val value = fragment.goodsViewModel.value
        value.updateQuantity(item.quantity - 1, item)
    }

}
