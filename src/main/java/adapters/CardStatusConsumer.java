package adapters;

import app.features.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * Rechecks the selected card, then reloads the list. The message dialog opens at once, without
 * waiting for either request.
 */
public final class CardStatusConsumer implements Consumer {
    public final CardListAdapter presenter;
    public final String message;

    public CardStatusConsumer(CardListAdapter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void accept(Object next) {
        var mainEvent = (ResponseBody) next;

        Single request = presenter.presenter.checkCard(presenter.selectedKey).subscribeOn(Schedulers.io());
        io.reactivex.rxjava3.core.Scheduler scheduler = AndroidSchedulers.mainThread();
        Single single = request.observeOn(scheduler);
        Disposable observer = single.subscribe(
                new CardsLoadConsumer(presenter),
                new RequestErrorConsumer(presenter, 0)
        );
        presenter.disposables.add(observer);

        Utils.showMessageDialog(message, presenter.fragment);
    }
}
