package app.jalvofen.ui;

import static util.UiUtils.logException;
import static util.UiUtils.showMessageDialog;

import android.view.View;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

import java.util.List;

import ru.gkgazoil.R;

/**
 * Fills the card transfer form from the bonus card list response.
 */
public final class BonusCardsCallback implements dh.d_2<List<ResponseGetBonusesCards>> {

    public final SendBonusBetweenSelfFragment fragment;

    public BonusCardsCallback(final SendBonusBetweenSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final dh.b_2<List<ResponseGetBonusesCards>> call,
                        final dh.f0_2<List<ResponseGetBonusesCards>> response) {

        // After a 401 the code continues to the error branch below, because the status is not 200.
        if (response.a.w == 401) {
            this.fragment.viewModel.g(false);
            this.fragment.viewModel.f(new ConfirmDialogListener());
        }

        // A 200 response with a null body also goes to the error branch.
        if (response.a.w == 200 && response.b != null) {
            this.fragment.cards = response.b;

            // At least two cards are needed: the first two become source and target, and a single
            // card gets the no_other_cards dialog.
            if (this.fragment.cards.size() > 1) {
                this.fragment.setFormEnabled(true);
                this.fragment.progressIndicator.setVisibility(View.INVISIBLE);

                this.fragment.sourceCard = this.fragment.cards.get(0);
                this.fragment.targetCard = this.fragment.cards.get(1);

                this.fragment.fromSelect.setText(this.fragment.sourceCard.getGraphicalNumber(), false);
                this.fragment.toSelect.setText(this.fragment.targetCard.getGraphicalNumber(), false);

                this.fragment.refreshCardViews();

                // Listeners are attached only after the cards have loaded, so a selection never
                // runs against an empty list.
                this.fragment.swapButton.setOnClickListener(new CarEditClickListener(this, 1));
                this.fragment.fromSelect.setOnItemClickListener(new BonusCardClickListener(this));
                this.fragment.toSelect.setOnItemClickListener(new BonusCardItemClickListener(this));
            } else {
                this.fragment.setFormEnabled(false);
                this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
                showMessageDialog(
                        this.fragment.p(R.string.no_other_cards),
                        this.fragment.P()
                );
            }
        } else {
            int i = SendBonusBetweenSelfFragment.INITIAL_VALUE;
            this.fragment.setFormEnabled(false);
            this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
            showMessageDialog(
                    this.fragment.p(R.string.error_get_card_list),
                    this.fragment.P()
            );
        }

    }

    @Override
    public final void b(final dh.b_2<List<ResponseGetBonusesCards>> call, final Throwable t) {
        // A dh.k_2 failure whose e is 401 gets the same handling as a 401 response.
        if (t instanceof dh.k_2 && ((dh.k_2) t).e == 401) {
            this.fragment.viewModel.g(false);
            this.fragment.viewModel.f(new ConfirmDialogListener());
        }

        // When call.e() is true, the error UI and logging are skipped entirely.
        if (!call.e()) {
            this.fragment.resetLoading();
            logException(t);
            this.fragment.setFormEnabled(false);
            this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
            showMessageDialog(
                    this.fragment.p(R.string.error),
                    this.fragment.P()
            );
        }
    }

}
