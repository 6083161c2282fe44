/*
 * Shows NewsItem entries as cards. Each bind sets the title, date and description, starts an
 * ImageLoaderThread for the item's image URL built from the backend base URL, and sets a
 * NewsClickListener for the position. Attaching a card plays the fall-down animation, and
 * recycling a holder puts the placeholder image back. The items list must be set before the
 * RecyclerView asks for the count, because getItemCount reads its size.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.network.BackendUrl;

import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import ru.gkgazoil.R;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Assigned by the adapter's owner; it is null until then.
     */
    public List<NewsItem> items;

    public NewsAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        MaterialCardView card = (MaterialCardView) inflater.inflate(
                R.layout.layout_news_card_rv_item,
                parent,
                false
        );
        return new NewsViewHolder(card);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        // Views are looked up on each bind, because the holder keeps only the card.
        TextView title = card.findViewById(R.id.news_title__news_card__text_view);
        TextView date = card.findViewById(R.id.news_create_date__news_card__text_view);
        TextView description = card.findViewById(R.id.new_description__news_card__text_view);
        ImageView newsImage = card.findViewById(R.id.news_image__news_card__image_view);
        CircularProgressIndicator newsImageProgressIndicator = card.findViewById(R.id.news_image__news_card__circular_progress_indicator);

        title.setText(items.get(position).getTitle());
        date.setText(items.get(position).getDate());
        description.setText(items.get(position).getDescription());

        try {
            String imageUrl = items.get(position).getImage();
            if (imageUrl != null) {
                // Every "./" in the path becomes "/" before the path is appended, so base B and
                // "./img/a.png" give B + "/img/a.png".
                String baseUrl = BackendUrl.INSTANCE.of(activity.getString(R.string.gk_jalvofen_base_url));
                String url = baseUrl + imageUrl.replace("./", "/");
                // new URL throws MalformedURLException, a subclass of IOException, for a bad
                // string; the catch logs it and the bind goes on without an image.
                URL imageUrlObj = new URL(url);
                ImageLoaderThread loader = new ImageLoaderThread(
                        NewsAdapter.this,
                        imageUrlObj,
                        newsImage,
                        newsImageProgressIndicator
                );
                // Each bind of an item with an image starts a separate thread.
                loader.start();
            }
        } catch (IOException e) {
            Log.e(NewsAdapter.class.getSimpleName(), "Error for news", e);
        }

        // The listener keeps the position as it was at bind time.
        card.setOnClickListener(new NewsClickListener(this, position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        // The animation is loaded again and replayed on every attach, including when a card
        // scrolls back into view.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fall_down);
        card.startAnimation(animation);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        ImageView newsImage = card.findViewById(R.id.news_image__news_card__image_view);
        // Resetting to the placeholder on recycle keeps an old image from showing on a reused
        // holder until the new one loads.
        Drawable placeholder = ContextCompat.getDrawable(activity, R.drawable.placeholder_image_250_150);
        newsImage.setImageDrawable(placeholder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        // Adds nothing to the superclass behaviour.
        super.onAttachedToRecyclerView(view);
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;

        public NewsViewHolder(MaterialCardView v) {
            super(v);
            this.card = v;
        }
    }
}
