/*
 * Ignores its input and fetches the full card list with getCards on the IO scheduler. On the main
 * thread the response goes to CardsResponseConsumer kind 0, which stores and shows the cards, and
 * errors go to CardListErrorConsumer kind 0. The subscription is added to the adapter's
 * disposables.
 */
package adapters;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class CardsLoadConsumer implements Consumer {
    public final CardListAdapter adapter;

    public CardsLoadConsumer(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object t) {
        Single request = adapter.repository.getCards().subscribeOn(Schedulers.io());
        Disposable observer = request.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new CardsResponseConsumer(adapter, 0),
                new CardListErrorConsumer(adapter, 0)
        );
        adapter.disposables.add(observer);
    }
}
