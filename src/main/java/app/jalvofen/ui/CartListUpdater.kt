/*
 * Shows the cart's goods in the adapter and shows the buy button only while the summed quantities
 * exceed zero; a null list changes nothing.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.CartFragment
import models.GoodEntry
import io.reactivex.rxjava3.core.Observable

class CartListUpdater(private val fragment: CartFragment) : (List<GoodEntry>?) -> Unit {

    override fun invoke(list: List<GoodEntry>?) {
        if (list != null) {
            fragment.cartAdapter.submitList(list)
            // The sum runs synchronously on the calling thread: quantities 2, 0 and 3 give 5, and
            // an empty list gives the seed 0, which hides the button.
            val sum = Observable.fromIterable(list)
                    .reduce(0) { total, item -> total + item.quantity }
                    .blockingGet()
            if (sum > 0) {
                fragment.binding.buyFab.visibility = View.VISIBLE
            } else {
                fragment.binding.buyFab.visibility = View.INVISIBLE
            }
        }
    }
}
