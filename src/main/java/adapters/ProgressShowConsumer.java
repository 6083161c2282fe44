package adapters;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows the progress indicator; a value not of type zd.b_2 throws.
 */
public final class ProgressShowConsumer implements Consumer {
    public final CardListAdapter presenter;

    public ProgressShowConsumer(CardListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object next) {
        var event = (Disposable) next;
        presenter.progressIndicator.setVisibility(View.VISIBLE);
    }
}
