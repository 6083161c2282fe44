/*
 * Shows GoodEntry items as cards in a RecyclerView, with ListAdapter diffing the list through
 * GoodDiffCallback. Each bind fills the image, name, description and price from the good. It then
 * styles the card from the cart quantity: above zero gives a stroke, higher elevation and a delete
 * icon, otherwise no stroke, lower elevation and a cart icon. Taps on the cart button go through
 * GoodButtonClickListener to the ItemActionListener given at construction.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ru.gkgazoil.databinding.GoodItemBinding;

import java.math.BigDecimal;

import models.GoodEntry;

import ru.gkgazoil.R;

import app.jalvofen.ui.GoodActionCallbacks;

import app.features.ImageLoader;
import app.features.Utils;

public final class GoodsAdapter extends ListAdapter<GoodEntry, RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Receives add and remove requests from the cart button; the constructor takes a
     * GoodActionCallbacks, which must therefore be assignable to ItemActionListener.
     */
    public final ItemActionListener listener;

    public GoodsAdapter(FragmentActivity activity, GoodActionCallbacks listener) {
        super(new GoodDiffCallback());
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MaterialCardView cardView = (MaterialCardView) inflater.inflate(
                R.layout.item_good,
                parent,
                false
        );
        // GoodViewHolder binds the card again itself, so this binding is used only to reach the
        // card.
        var binding = GoodItemBinding.bind(cardView);

        return new GoodViewHolder(binding.card);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var viewHolder = (GoodViewHolder) holder;
        GoodEntry item;

        try {
            // A position outside the current list, or a null entry, leaves the holder as it is
            // instead of throwing.
            item = getCurrentList().get(position);
            if (item == null) {
                return;
            }
        } catch (Exception ignored) {
            return;
        }

        String image = item.good.getImage();
        GoodItemBinding binding = viewHolder.binding;
        // A null image, name, description or price leaves that view untouched.
        if (image != null) {
            ImageLoader.loadBase64Image(activity, image, binding.imageView, binding.imageProgress);
        }

        ValueBinder.Setter nameSetter = new TextViewSetter(binding.nameText);

        String name = item.good.getName();
        if (name != null) {
            nameSetter.set(name);
        }

        String description = item.good.getDescription();
        if (description != null) {
            binding.descriptionText.setText(description);
        }

        BigDecimal price = item.good.getPrice();
        if (price != null) {
            binding.priceText.setText(price.toString());
        }

        // The quantity is read once here and fixed in the listener, so the button acts on the
        // quantity shown at this bind.
        int itemQuantity = item.quantity;
        binding.cartButton.setOnClickListener(new GoodButtonClickListener(this, itemQuantity, item));

        MaterialCardView card = binding.card;
        // A quantity above zero gives a 3 dp stroke and 16 dp elevation; zero or less gives no
        // stroke and 4 dp.
        card.setStrokeWidth(itemQuantity > 0
                                     ? (int) Utils.dpToPx(3, activity)
                                     : 0);

        card.setCardElevation(Utils.dpToPx(itemQuantity > 0
                                                   ? 16
                                                   : 4, activity));

        AppCompatImageButton buttonCart = binding.cartButton;
        buttonCart.setImageResource(
                itemQuantity > 0
                        ? R.drawable.ic_baseline_delete_24
                        : R.drawable.ic_baseline_shopping_cart_24
        );
    }

    public static final class GoodViewHolder extends RecyclerView.ViewHolder {
        public final GoodItemBinding binding;

        public GoodViewHolder(MaterialCardView view) {
            super(view);
            binding = GoodItemBinding.bind(view);
        }
    }

    public interface ItemActionListener {
        void onAddToCart(GoodEntry item);

        void onRemoveFromCart(GoodEntry item);
    }
}
