package app.jalvofen.ui;

import android.os.Bundle;
import android.view.View;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import kotlin.jvm.functions.Function1;
import com.cydeto.jalvofen.NavHostFragmentKtKt;

import ru.gkgazoil.R;

/**
 * Hides the progress bar and navigates to the main screen through the global action with an empty
 * bundle; an error given instead shows the error dialog. null is returned.
 */
public final class NavigateToMainFunction implements Function1 {
    public final RedeemRegistrationCodeFragment fragment;

    @Override
    public final Object invoke(Object object) {
        RedeemRegistrationCodeFragment redeemRegistrationCodeFragment = this.fragment;
        redeemRegistrationCodeFragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
        if (object != null) {
            RedeemRegistrationCodeFragment.showMessageDialog(redeemRegistrationCodeFragment.getString(R.string.error), redeemRegistrationCodeFragment.requireActivity());
            return null;
        }
        Bundle bundle = new Bundle();
        NavHostFragmentKtKt.findNavController(redeemRegistrationCodeFragment.requireActivity()).navigate(R.id.action_global_mainFragment, bundle, null);
        return null;
    }

    public NavigateToMainFunction(RedeemRegistrationCodeFragment redeemRegistrationCodeFragment) {
        this.fragment = redeemRegistrationCodeFragment;
    }
}
