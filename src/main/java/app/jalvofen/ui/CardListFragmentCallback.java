package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.CardListFragment;

/**
 * Callback that receives the card list fragment that made a choice.
 */
public interface CardListFragmentCallback {
    void onCardSelected(CardListFragment fragment);
}
