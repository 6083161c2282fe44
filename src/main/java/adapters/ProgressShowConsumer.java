package adapters;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows the progress indicator; a value not of type Disposable throws.
 */
public final class ProgressShowConsumer implements Consumer {
    public final CardListAdapter adapter;

    public ProgressShowConsumer(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object next) {
        var event = (Disposable) next;
        adapter.progressIndicator.setVisibility(View.VISIBLE);
    }
}
