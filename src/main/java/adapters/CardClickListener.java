/*
 * Handles a tap on a card row. It reads the card at the bound position from the adapter's list and
 * runs the card check for its graphical number on the IO scheduler. The result arrives on the main
 * thread at BlockCardConsumer, and any error goes to CardsErrorLogConsumer. The subscription is
 * kept in the adapter's disposables.
 */
package adapters;

import android.view.View;

import com.cydeto.jalvofen.retrofit.pojo.Cards;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CardClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final int position;

    public CardClickListener(CardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Cards card = adapter.cards.get(position);
        // The state is captured here, at tap time, and travels with the card to BlockCardConsumer.
        int cardState = adapter.cards.get(position).getState();
        String graphicalNumber = card.getGraphicalNumber();

        Single request = adapter.repository.checkCard(graphicalNumber).subscribeOn(Schedulers.io());
        Disposable observer = request.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BlockCardConsumer(adapter, cardState, card),
                new CardsErrorLogConsumer(adapter)
        );

        adapter.disposables.add(observer);
    }
}
