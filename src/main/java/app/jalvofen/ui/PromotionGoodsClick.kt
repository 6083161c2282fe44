/*
 * When clicked, opens the goods screen for one promotion, passing promotionId as the promotionKey
 * argument through the activity's NavController.
 */
package app.jalvofen.ui

import android.view.View
import androidx.core.os.bundleOf
import com.cydeto.jalvofen.fragments.PromotionDetailsFragment
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

class PromotionGoodsClick(private val fragment: PromotionDetailsFragment, private val promotionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().findNavController().navigate(
            R.id.action_to_goods,
            bundleOf(Pair("promotionKey", promotionId)),
            null
        )
    }
}
