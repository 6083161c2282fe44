package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import ru.gkgazoil.R;

/**
 * items must be set before the list is counted or bound; both dereference it.
 */
public final class NewsAdapter extends RecyclerView.e_2 {
    public final Activity activity;
    public List<NewsItem> items;

    public NewsAdapter(androidx.fragment.app.w_2 activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.b0_2 i(RecyclerView parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        MaterialCardView card = (MaterialCardView) inflater.inflate(
                R.layout.layout_news_card_rv_item,
                parent,
                false
        );
        return new NewsViewHolder(card);
    }

    /**
     * Each bind starts a new ImageLoaderThread for the card's image.
     */
    @Override
    public void h(RecyclerView.b0_2 holder, int position) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        TextView title = card.findViewById(R.ViewIds.news_title__news_card__text_view);
        TextView date = card.findViewById(R.ViewIds.news_create_date__news_card__text_view);
        TextView description = card.findViewById(R.ViewIds.new_description__news_card__text_view);
        ImageView newsImage = card.findViewById(R.ViewIds.news_image__news_card__image_view);
        CircularProgressIndicator newsImageProgressIndicator = card.findViewById(R.ViewIds.news_image__news_card__circular_progress_indicator);

        title.setText(items.get(position).getTitle());
        date.setText(items.get(position).getDate());
        description.setText(items.get(position).getDescription());

        try {
            String imageUrl = items.get(position).getImage();
            if (imageUrl != null) {
                String baseUrl = activity.getString(R.string.gk_jalvofen_base_url);
                // Every "./" becomes "/" before joining with the base URL, e.g. "./img/a.jpg"
                // gives base plus "/img/a.jpg".
                String url = baseUrl + imageUrl.replace("./", "/");
                URL imageUrlObj = new URL(url);
                ImageLoaderThread runnable = new ImageLoaderThread(
                        NewsAdapter.this,
                        imageUrlObj,
                        newsImage,
                        newsImageProgressIndicator
                );
                runnable.start();
            }
        } catch (IOException e) {
            Log.e(NewsAdapter.class.getSimpleName(), "Error for news", e);
        }

        // The listener captures this position, not the item itself.
        card.setOnClickListener(new NewsClickListener(this, position));
    }

    /**
     * Plays the fall_down animation on the card.
     */
    @Override
    public void l(RecyclerView.b0_2 holder) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fall_down);
        card.startAnimation(animation);
    }

    /**
     * Resets the image to the placeholder; the progress indicator is left unchanged.
     */
    @Override
    public void m(RecyclerView.b0_2 holder) {
        var viewHolder = (NewsViewHolder) holder;
        MaterialCardView card = viewHolder.card;
        ImageView newsImage = card.findViewById(R.ViewIds.news_image__news_card__image_view);
        Drawable placeholder = s2.a_2.b_2.b(activity, R.drawable.placeholder_image_250_150);
        newsImage.setImageDrawable(placeholder);
    }

    @Override
    public int c() {
        return items.size();
    }

    @Override
    public void j(RecyclerView view) {
        throw null;
    }

    public static final class NewsViewHolder extends RecyclerView.b0_2 {
        public final MaterialCardView card;

        public NewsViewHolder(MaterialCardView v) {
            super(v);
            this.card = v;
        }
    }
}
