package adapters;

import android.view.View;

import com.cydeto.jalvofen.retrofit.pojo.Cards;

/**
 * Card state is read at click time and passed to BlockCardConsumer, which picks unblock or block
 * confirmation once the check request succeeds.
 */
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
        int cardState = adapter.cards.get(position).getState();
        String graphicalNumber = card.getGraphicalNumber();

        ke.i_2 request = adapter.presenter.checkCard(graphicalNumber).e(se.a_2.a);
        io.reactivex.rxjava3.core.p_2 scheduler = yd.b_2.a();
        io.reactivex.rxjava3.core.q_2 single = new ke.g_2<>(request, scheduler);
        fe.g_2 observer = new fe.g_2<>(
                new BlockCardConsumer(adapter, cardState, card),
                new CardsErrorLogConsumer(adapter)
        );
        single.a(observer);

        adapter.disposables.b(observer);
    }
}
