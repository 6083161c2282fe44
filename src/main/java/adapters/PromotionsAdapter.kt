/*
 * Lists promotions as cards with a title, a description and an optional remote image, and a tap
 * opens the details screen through PromotionClickListener. items is exposed and never changed
 * here, so whoever changes it must also notify the adapter. Each bind looks up the card's views by
 * id, failing with NullPointerException if the layout lacks one, then loads the image through
 * ImageLoader. Recycling puts the placeholder back, so a reused card does not show an old picture
 * before the new one loads.
 */
package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.features.ImageLoader
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.LinkedList
import ru.gkgazoil.R

class PromotionsAdapter(activity: FragmentActivity) : RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder>() {
    val activity: Activity = activity
    val items: LinkedList<GetPromotionsResponse> = LinkedList<GetPromotionsResponse>()

    class PromotionViewHolder(val cardView: MaterialCardView) : RecyclerView.ViewHolder(
        cardView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        return PromotionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_promotion, parent, false) as MaterialCardView)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        val root = holder.cardView
        // divider2 and the linear layout are looked up only to check that they exist; those views
        // are not used.
        requireChildView<View>(root, R.id.divider2)
        val promotionDescriptionTextView: TextView = requireChildView(root, R.id.new_description__promotion_card__text_view)
        requireChildView<LinearLayout>(root, R.id.promotion_card__linear_layout)
        val progressIndicator: CircularProgressIndicator = requireChildView(root, R.id.promotion_image__promotion_card__circular_progress_indicator)
        val imageView: ImageView = requireChildView(root, R.id.promotion_image__promotion_card__image_view)
        val promotionTitleTextView: TextView = requireChildView(root, R.id.promotion_title__promotion_card__text_view)
        // Indexing a LinkedList walks the list, so each bind takes time proportional to position.
        val promotion = items[position]
        promotionTitleTextView.text = promotion.getName()
        promotionDescriptionTextView.text = promotion.getDescription()
        val imageUrl = promotion.getImage()
        // A null or empty URL skips loading, so the image view keeps the drawable it already has,
        // such as the placeholder set in onViewRecycled.
        if (imageUrl != null && imageUrl.length != 0) {
            ImageLoader.load(activity, imageUrl, imageView, progressIndicator)
        }
        val promotionKey = promotion.getKey()
        // The listener is set only for a non-null key, because PromotionClickListener unwraps the
        // key with !!. A card without a key drops the listener of the promotion it showed before.
        if (promotionKey != null) {
            holder.cardView.setOnClickListener(
                PromotionClickListener(this, promotionKey, promotion)
            )
        } else {
            holder.cardView.setOnClickListener(null)
        }
    }

    // Looks up a view of the card layout, failing like a generated view binding when it is absent
    private fun <T : View> requireChildView(root: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The fall_down animation runs every time a card is attached, including when it scrolls back
     * into view.
     */
    override fun onViewAttachedToWindow(holder: PromotionViewHolder) {
        holder.cardView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fall_down))
    }

    override fun onViewRecycled(holder: PromotionViewHolder) {
        // Any failure while resetting the image, such as a missing image view, is swallowed so
        // that recycling never throws.
        try {
            holder.cardView.findViewById<ImageView>(
                R.id.promotion_image__promotion_card__image_view).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.placeholder_image_250_150))
        } catch (ignored: Exception) {
        }
    }
}
