package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;

/**
 * Single-method hook that takes a ConfirmTransactionFragment so its dependencies can be injected.
 */
public interface ConfirmTransactionInjector {
    void inject(ConfirmTransactionFragment fragment);
}
