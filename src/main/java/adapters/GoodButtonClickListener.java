package adapters;

import android.view.View;

import models.GoodEntry;

/**
 * position holds the item's cart quantity, not a list index: above zero removes the item from the
 * cart, otherwise adds it.
 */
public final class GoodButtonClickListener implements View.OnClickListener {
    public final GoodsAdapter adapter;
    public final int position;
    public final GoodEntry item;

    public GoodButtonClickListener(GoodsAdapter adapter, int position, GoodEntry item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GoodsAdapter.ItemActionListener listener = adapter.listener;
        if (position > 0) {
            listener.onRemoveFromCart(item);
        } else {
            listener.onAddToCart(item);
        }
    }
}
