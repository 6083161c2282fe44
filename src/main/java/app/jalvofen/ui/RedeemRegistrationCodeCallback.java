package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

/**
 * Callback that receives the fragment asking to redeem a registration code.
 */
public interface RedeemRegistrationCodeCallback {
    void onRedeemRequested(RedeemRegistrationCodeFragment fragment);
}
