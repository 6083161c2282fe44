package adapters;

import android.view.View;

import app.features.Utils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed card check and hides the adapter's progress indicator.
 */
public final class CardsErrorLogConsumer implements Consumer {
    public final CardListAdapter presenter;

    public CardsErrorLogConsumer(CardListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object next) {
        Throwable throwable = (Throwable) next;
        Utils.logException(throwable);
        presenter.progressIndicator.setVisibility(View.INVISIBLE);
    }
}
