/*
 * Opens the cart from the goods screen and passes the promotion id under the key promotionKey.
 */
package app.jalvofen.ui

import android.os.Bundle
import android.view.View
import com.cydeto.jalvofen.fragments.GoodsFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class GoodsToCartClickListener(
        private val fragment: GoodsFragment,
        private val promotionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val navHostFragment = fragment.requireActivity().findNavController()
        val bundle = Bundle().apply { putInt("promotionKey", promotionId) }
        // The id travels as an Int argument, so the destination must read the same key.
        navHostFragment.navigate(R.id.action_from_goods_to_cart, bundle)
    }
}
