package adapters;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the progress indicator once the request is subscribed.
 */
public final class ProgressShowConsumer implements Consumer {
    public final CardListAdapter adapter;

    public ProgressShowConsumer(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object next) {
        adapter.progressIndicator.setVisibility(View.VISIBLE);
    }
}
