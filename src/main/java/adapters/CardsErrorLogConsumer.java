/*
 * Error handler for the card check started by a tap. It logs the Throwable and hides the adapter's
 * progress indicator, and shows no message to the user.
 */
package adapters;

import android.view.View;

import app.features.Utils;
import io.reactivex.rxjava3.functions.Consumer;

public final class CardsErrorLogConsumer implements Consumer {
    public final CardListAdapter adapter;

    public CardsErrorLogConsumer(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object next) {
        Throwable throwable = (Throwable) next;
        Utils.logException(throwable);
        adapter.progressIndicator.setVisibility(View.INVISIBLE);
    }
}
