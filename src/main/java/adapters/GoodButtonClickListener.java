package adapters;

import android.view.View;

import models.GoodEntry;

/**
 * quantity holds the item's cart quantity, read at bind time: above zero removes the item from the
 * cart, otherwise adds it.
 */
public final class GoodButtonClickListener implements View.OnClickListener {
    public final GoodsAdapter adapter;
    public final int quantity;
    public final GoodEntry item;

    public GoodButtonClickListener(GoodsAdapter adapter, int quantity, GoodEntry item) {
        this.adapter = adapter;
        this.quantity = quantity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GoodsAdapter.ItemActionListener listener = adapter.listener;
        if (quantity > 0) {
            listener.onRemoveFromCart(item);
        } else {
            listener.onAddToCart(item);
        }
    }
}
