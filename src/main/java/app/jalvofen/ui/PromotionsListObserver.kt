/*
 * Hides the progress bar on every delivery. It then replaces the adapter's items and redraws the
 * whole list only when the new list differs by equals, so an equal list causes no refresh.
 */
package app.jalvofen.ui

import androidx.core.view.isGone
import com.cydeto.jalvofen.fragments.PromotionsFragment
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse

class PromotionsListObserver(val fragment: PromotionsFragment) : (List<GetPromotionsResponse>) -> Unit {

    override fun invoke(promotions: List<GetPromotionsResponse>) {
        fragment.binding.progressBar.isGone = true
        val adapter = fragment.promotionsAdapter
        val adapterItems = adapter.items
        adapterItems.let {
            if (it != promotions) {
                it.clear()
                it.addAll(promotions)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
