/*
 * Callback that submits a goods list to the adapter and updates the buy button from the summed
 * item counts; a null list changes nothing.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.GoodsFragment
import io.reactivex.rxjava3.core.Observable
import models.GoodEntry as Goods

class GoodsCountUpdater(
    private val fragment: GoodsFragment
) : Function1<List<Goods>?, Unit> {

    override fun invoke(list: List<Goods>?) {
        if(list != null) {
            fragment.goodsAdapter.submitList(list)
            // Sums count over all entries, so counts 2 and 3 give 5. An empty list gives 0, which
            // hides the button.
            val totalItemsCount = Observable.fromIterable(list)
                .reduce(0) { total, goods -> total + goods.count }
                .blockingGet()
            if (totalItemsCount > 0) {
                fragment.binding.buyFab.show()
            } else {
                fragment.binding.buyFab.hide()
            }
            fragment.binding.buyFab.count = totalItemsCount
        }
    }
}
