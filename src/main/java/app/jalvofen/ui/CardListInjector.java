package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.CardListFragment;

/**
 * Injects the given card list fragment.
 */
public interface CardListInjector {
    void inject(CardListFragment fragment);
}
