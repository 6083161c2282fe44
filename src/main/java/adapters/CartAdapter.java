/*
 * Shows cart entries as card rows through ListAdapter, which diffs submitted lists with
 * CartDiffCallback. Each bind fills a row from its GoodEntry and wires the minus and plus controls
 * to click listeners that call back into the listener given at construction, so the adapter itself
 * never changes a quantity.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ru.gkgazoil.databinding.CartItemBinding;
import app.features.ImageLoader;
import app.jalvofen.ui.CartItemActionListener;
import models.GoodEntry;

import com.google.android.material.card.MaterialCardView;

import java.util.Optional;

import ru.gkgazoil.R;

public final class CartAdapter extends ListAdapter<GoodEntry, CartAdapter.CartViewHolder> {
    public final Activity activity;
    public final CartListener listener;

    /**
     * Receives the entry whose minus or plus control was clicked.
     */
    public interface CartListener {

        void decrement(GoodEntry entry);

        void increment(GoodEntry entry);

    }

    /**
     * The CartItemActionListener is stored as the CartListener, so it must be one.
     */
    public CartAdapter(FragmentActivity activity, CartItemActionListener listener) {
        super(new CartDiffCallback());
        this.activity = activity;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        GoodEntry item;
        // A null entry or any lookup failure, such as a stale position, ends the bind with the row
        // left as it was.
        try {
            item = getCurrentList().get(position);
            if (item == null) {
                return;
            }
        } catch (Exception exception) {
            return;
        }

        String image = item.good.getImage();
        if (image != null) {
            ImageLoader.loadBase64Image(
                    activity,
                    image,
                    holder.binding.image,
                    holder.binding.progressIndicator
            );
        }
        Optional.ofNullable(item.good.getName())
                .ifPresent(holder.binding.name::setText);
        Optional.ofNullable(item.good.getDescription())
                .ifPresent(holder.binding.description::setText);
        Optional.ofNullable(item.good.getPrice())
                .ifPresent(bigDecimal -> holder.binding.price.setText(bigDecimal.toString()));

        // incrementView carries the minus listener, which calls decrement; actionButton carries
        // the plus listener.
        holder.binding.incrementView.setOnClickListener(new CartMinusClickListener(this, item));
        holder.binding.actionButton.setOnClickListener(new CartPlusClickListener(this, item));

        // The minus control, the quantity and the limit show only once the quantity is above zero.
        holder.binding.incrementView.setVisibility(item.quantity > 0 ? View.VISIBLE : View.INVISIBLE);

        holder.binding.quantityText.setVisibility(item.quantity > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.binding.limitText.setVisibility(item.quantity > 0 ? View.VISIBLE : View.INVISIBLE);

        // The plus button needs a known count above the quantity: with count 5, quantity 4 shows
        // it and quantity 5 hides it; a null count always hides it.
        holder.binding.actionButton.setVisibility(Optional.ofNullable(item.good.getCount())
                .map(integer -> item.quantity < integer)
                .orElse(false) ? View.VISIBLE : View.INVISIBLE);

        holder.binding.quantityText.setText(Integer.valueOf(item.quantity).toString());
        Optional.ofNullable(item.good.getCount())
                .ifPresent(count -> holder.binding.limitText.setText(String.format("/%s", count)));

        // At quantity zero the button shows the cart icon; otherwise it shows the plus icon.
        holder.binding.actionButton.setImageResource(item.quantity > 0 ? R.drawable.ic_plus_circle : R.drawable.ic_baseline_shopping_cart_24);
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binds once here to get the typed root; the holder then binds the same view again to keep
        // its own binding.
        return new CartViewHolder(CartItemBinding.bind(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_cart, parent, false))
                .getRoot());
    }

    public final static class CartViewHolder extends RecyclerView.ViewHolder {
        public final CartItemBinding binding;

        public CartViewHolder(MaterialCardView itemView) {
            super(itemView);
            this.binding = CartItemBinding.bind(itemView);
        }
    }
}
