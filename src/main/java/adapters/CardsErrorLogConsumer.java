package adapters;

import android.view.View;

import app.features.Utils;

/**
 * Logs a failed card check and hides the adapter's progress indicator.
 */
public final class CardsErrorLogConsumer implements be.d_2 {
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
