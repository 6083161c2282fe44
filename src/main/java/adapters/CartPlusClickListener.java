/*
 * Works like the minus listener but calls increment on the adapter's listener, passing the entry
 * captured at bind time.
 */
package adapters;

import android.view.View;

import models.GoodEntry;

public final class CartPlusClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final GoodEntry item;

    public CartPlusClickListener(CartAdapter adapter, GoodEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.increment(item);
    }
}
