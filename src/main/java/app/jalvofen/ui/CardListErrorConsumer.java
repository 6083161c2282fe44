/*
 * Handles a failed card-list request for the card list fragment. A 401 HTTP response marks the
 * view model unauthorized and starts logout. Every error then shows the card-list error dialog and
 * stops both loading indicators.
 */
package app.jalvofen.ui;

import android.view.View;

import com.cydeto.jalvofen.fragments.CardListFragment;

import retrofit2.HttpException;

import app.features.Utils;

import ru.gkgazoil.R;

import io.reactivex.rxjava3.functions.Consumer;

public final class CardListErrorConsumer implements Consumer {
    public final CardListFragment fragment;

    @Override
    public final void accept(Object object) {
        Throwable error = (Throwable) object;
        CardListFragment cardListFragment = this.fragment;
        // Only an HttpException with code 401 logs out; other HTTP codes and non-HTTP errors skip
        // this branch.
        if ((error instanceof HttpException) && ((HttpException) error).code() == 401) {
            cardListFragment.viewModel.setAuthorized(false);
            cardListFragment.viewModel.onLogout(new NoOpFunction());
        }
        Utils.showMessageDialog(cardListFragment.getString(R.string.error_get_card_list), cardListFragment.requireActivity());
        // Both indicators are cleared whatever the error, so neither the pull-to-refresh spinner
        // nor the progress bar is left running.
        cardListFragment.binding.swipeRefreshLayout.setRefreshing(false);
        cardListFragment.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    public CardListErrorConsumer(CardListFragment cardListFragment) {
        this.fragment = cardListFragment;
    }
}
