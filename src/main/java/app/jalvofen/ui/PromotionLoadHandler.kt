/*
 * Receives the loaded promotion list, picks the promotion whose key equals the given key, and
 * fills the details fragment's views from it; with no match it navigates up instead. The
 * description is rendered as HTML with clickable links, and the image is decoded from base64 into
 * the image view. The balance is shown rounded to two decimal places. The disable and hasStore
 * flags then decide whether to open the bonuses shop, show only the notice, or show the notice
 * together with the action button.
 */
package app.jalvofen.ui

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View

import com.cydeto.jalvofen.fragments.PromotionDetailsFragment
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse

import app.features.ImageLoader
import androidx.navigation.NavController

import java.math.BigDecimal
import java.math.RoundingMode

import ru.gkgazoil.R

class PromotionLoadHandler(
    val key: Int,
    val navController: NavController,
    val fragment: PromotionDetailsFragment
) : Function1<List<GetPromotionsResponse>, Unit> {

    override fun invoke(promotions: List<GetPromotionsResponse>) {
        var item: GetPromotionsResponse? = null
        // The loop does not break, so with duplicate keys the last match wins; promotions with a
        // null key are skipped.
        for (promotion in promotions) {
            val promotionKey = promotion.key ?: continue
            if (promotionKey != this.key) continue
            item = promotion
        }
        if (item == null) {
            navController.navigateUp()
        } else {
            val text = item.description
            val image = item.image
            with(fragment.binding) {
                descriptionLabel.movementMethod = LinkMovementMethod.getInstance()
                if (text != null) {
                    // API 24 and above go through HtmlUtils; older versions use the
                    // single-argument Html.fromHtml.
                    if (Build.VERSION.SDK_INT >= 24) {
                        descriptionLabel.setText(HtmlUtils.fromHtml(text))
                    } else {
                        descriptionLabel.setText(Html.fromHtml(text))
                    }
                }
                if (image != null) {
                    ImageLoader.loadBase64Image(
                        fragment.requireActivity(),
                        image,
                        promotionImage,
                        imageProgress
                    )
                }
                actionButton.setOnClickListener(
                    PromotionClickHandler(1, fragment, item)
                )
                val isAccepted = item.disable == true
                val isClaimed = item.hasStore == true
                val balance = item.balance
                // A null balance shows as 0.00. With HALF_UP, 12.345 becomes 12.35, and
                // toPlainString avoids exponent notation.
                val scaledBalance = BigDecimal.valueOf(balance ?: 0.0)
                    .setScale(2, RoundingMode.HALF_UP)
                val balanceText = fragment.requireContext().getString(
                    R.string.promotion_balance,
                    scaledBalance.toPlainString()
                )
                balanceLabel.text = balanceText
                optionalGroup.visibility = View.VISIBLE
                optionalButton.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
                optionalGroup.visibility = View.GONE
                optionalButton.visibility = View.GONE
                optionalButton.setOnClickListener(null)
                noticeGroup.visibility = View.GONE
                // After the reset above, disable and hasStore both true opens the bonuses shop for
                // this key. disable true alone shows just the notice. disable false or null shows
                // the notice and the action button.
                if (isAccepted) {
                    if (isClaimed) {
                        PromotionDetailsFragment.showBonusesShop(
                            fragment,
                            item.key
                        )
                    } else {
                        noticeGroup.visibility = View.VISIBLE
                    }
                } else {
                    noticeGroup.visibility = View.VISIBLE
                    actionButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
