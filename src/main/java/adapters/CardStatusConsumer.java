package adapters;

import app.features.Utils;

/**
 * Rechecks the selected card, then reloads the list. The message dialog opens at once, without
 * waiting for either request.
 */
public final class CardStatusConsumer implements be.d_2 {
    public final CardListAdapter presenter;
    public final String message;

    public CardStatusConsumer(CardListAdapter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void accept(Object next) {
        var mainEvent = (cg.f0_2) next;

        ke.i_2 request = presenter.presenter.checkCard(presenter.selectedKey).e(se.a_2.a);
        io.reactivex.rxjava3.core.p_2 scheduler = yd.b_2.a();
        io.reactivex.rxjava3.core.q_2 single = new ke.g_2<>(request, scheduler);
        fe.g_2 observer = new fe.g_2<>(
                new CardsLoadConsumer(presenter),
                new RequestErrorConsumer(presenter, 0)
        );
        single.a(observer);
        presenter.disposables.b(observer);

        Utils.showMessageDialog(message, presenter.fragment);
    }
}
