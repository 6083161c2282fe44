/*
 * Logs the Throwable it receives and hides the adapter's progress indicator, with no message for
 * the user. Its body matches CardsErrorLogConsumer.
 */
package adapters;

import android.view.View;

import app.features.Utils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorHideConsumer implements Consumer {
    public final CardListAdapter adapter;

    public ErrorHideConsumer(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object next) {
        Throwable throwable = (Throwable) next;
        Utils.logException(throwable);
        adapter.progressIndicator.setVisibility(View.INVISIBLE);
    }
}
