package adapters;

import android.view.View;

import app.features.Utils;

/**
 * Logs the error and hides the progress indicator; nothing is shown to the user.
 */
public final class ErrorHideConsumer implements be.d_2 {
    public final CardListAdapter presenter;

    public ErrorHideConsumer(CardListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object next) {
        Throwable throwable = (Throwable) next;
        Utils.logException(throwable);
        presenter.progressIndicator.setVisibility(View.INVISIBLE);
    }
}
