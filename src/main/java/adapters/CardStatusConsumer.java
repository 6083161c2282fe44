/*
 * Given a message, starts a new check of the adapter's selectedKey on the IO scheduler. On success
 * CardsLoadConsumer reloads the card list, and on failure RequestErrorConsumer kind 0 shows a
 * toast. The message dialog is shown at once, without waiting for the check.
 */
package adapters;

import app.features.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class CardStatusConsumer implements Consumer {
    public final CardListAdapter adapter;
    public final String message;

    public CardStatusConsumer(CardListAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void accept(Object next) {
        Single request = adapter.repository.checkCard(adapter.selectedKey).subscribeOn(Schedulers.io());
        Disposable observer = request.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new CardsLoadConsumer(adapter),
                new RequestErrorConsumer(adapter, 0)
        );
        adapter.disposables.add(observer);

        Utils.showMessageDialog(message, adapter.activity);
    }
}
