package adapters;

/**
 * Fetches the card list; CardsResponseConsumer kind 0 sorts and shows it, CardListErrorConsumer
 * kind 0 reports failure.
 */
public final class CardsLoadConsumer implements be.d_2 {
    public final CardListAdapter presenter;

    public CardsLoadConsumer(CardListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object t) {
        var event = (cg.f0_2) t;
        ke.i_2 request = presenter.presenter.getCards().e(se.a_2.a);
        io.reactivex.rxjava3.core.p_2 scheduler = yd.b_2.a();
        io.reactivex.rxjava3.core.q_2 single = new ke.g_2<>(request, scheduler);
        fe.g_2 observer = new fe.g_2<>(
                new CardsResponseConsumer(presenter, 0),
                new CardListErrorConsumer(presenter, 0)
        );
        single.a(observer);
        presenter.disposables.b(observer);
    }
}
