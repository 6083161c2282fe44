package adapters;

import android.view.View;

import app.features.Utils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs the error and hides the progress indicator; nothing is shown to the user.
 */
public final class ErrorHideConsumer implements Consumer {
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
