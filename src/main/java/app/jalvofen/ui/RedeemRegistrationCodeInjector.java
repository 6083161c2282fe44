/*
 * One-method interface; the implementation supplies the injection for the fragment it receives.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

/**
 * Injects the given RedeemRegistrationCodeFragment.
 */
public interface RedeemRegistrationCodeInjector {
    void inject(RedeemRegistrationCodeFragment fragment);
}
