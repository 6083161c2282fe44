/*
 * Retrofit callback that loads the user's bonus cards into SendBonusBetweenSelfFragment. A 200
 * response with at least two cards enables the form and makes the first two cards the default
 * source and target. It shows them in fromSelect and toSelect and wires the swap button and both
 * dropdowns. Fewer cards, another status or a failure disables the form and shows a message
 * dialog. A 401 from either path marks the user signed out through the view model and starts
 * logout, and every path except a canceled failure hides the progress indicator.
 */
package app.jalvofen.ui;

import static app.features.Utils.logException;
import static app.features.Utils.showMessageDialog;

import android.view.View;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import ru.gkgazoil.R;

public final class BonusCardsCallback implements Callback<List<ResponseGetBonusesCards>> {

    public final SendBonusBetweenSelfFragment fragment;

    public BonusCardsCallback(final SendBonusBetweenSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final Call<List<ResponseGetBonusesCards>> call,
                        final Response<List<ResponseGetBonusesCards>> response) {

        // Handling continues after logout starts; because the code is not 200, the else branch
        // below also shows the card-list error dialog.
        if (response.code() == 401) {
            this.fragment.viewModel.updateSignedIn(false);
            this.fragment.viewModel.onLogout(new ConfirmDialogListener());
        }

        if (response.code() == 200 && response.body() != null) {
            this.fragment.cards = response.body();

            // Two cards are needed to fill distinct source and target; with zero or one card the
            // form is disabled and no_other_cards is shown.
            if (this.fragment.cards.size() > 1) {
                this.fragment.setFormEnabled(true);
                this.fragment.progressIndicator.setVisibility(View.INVISIBLE);

                // The defaults follow list order: the first card is the source and the second is
                // the target.
                this.fragment.sourceCard = this.fragment.cards.get(0);
                this.fragment.targetCard = this.fragment.cards.get(1);

                // The false flag sets the text without filtering the dropdown.
                this.fragment.fromSelect.setText(this.fragment.sourceCard.getGraphicalNumber(), false);
                this.fragment.toSelect.setText(this.fragment.targetCard.getGraphicalNumber(), false);

                this.fragment.refreshCardViews();

                // Listeners are attached only here, after the cards and selections exist, because
                // the toSelect listener reads fragment.cards and fromSelect's text.
                this.fragment.swapButton.setOnClickListener(new CarEditClickListener(this, 1));
                this.fragment.fromSelect.setOnItemClickListener(new BonusCardClickListener(this));
                this.fragment.toSelect.setOnItemClickListener(new BonusCardItemClickListener(this));
            } else {
                this.fragment.setFormEnabled(false);
                this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
                showMessageDialog(
                        this.fragment.getString(R.string.no_other_cards),
                        this.fragment.requireActivity()
                );
            }
        } else {
            this.fragment.setFormEnabled(false);
            this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
            showMessageDialog(
                    this.fragment.getString(R.string.error_get_card_list),
                    this.fragment.requireActivity()
            );
        }

    }

    @Override
    public final void onFailure(final Call<List<ResponseGetBonusesCards>> call, final Throwable t) {
        // A retrofit2.HttpException failure whose code is 401 gets the same handling as a 401 response.
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            this.fragment.viewModel.updateSignedIn(false);
            this.fragment.viewModel.onLogout(new ConfirmDialogListener());
        }

        // When call.isCanceled() is true, the error UI and logging are skipped entirely.
        if (!call.isCanceled()) {
            this.fragment.resetLoading();
            logException(t);
            this.fragment.setFormEnabled(false);
            this.fragment.progressIndicator.setVisibility(View.INVISIBLE);
            showMessageDialog(
                    this.fragment.getString(R.string.error),
                    this.fragment.requireActivity()
            );
        }
    }

}
