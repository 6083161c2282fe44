/*
 * Shows the card list fragment's progress bar whenever an item arrives, ignoring the item.
 */
package app.jalvofen.ui;

import android.view.View;

import com.cydeto.jalvofen.fragments.CardListFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ShowCardListProgressConsumer implements Consumer {
    public final CardListFragment fragment;

    @Override
    public final void accept(Object object) {
        // Only VISIBLE is set here; CardListUserConsumer and CardListErrorConsumer set it back to
        // INVISIBLE.
        this.fragment.binding.progressBar.setVisibility(View.VISIBLE);
    }

    public ShowCardListProgressConsumer(CardListFragment cardListFragment) {
        this.fragment = cardListFragment;
    }
}
