/*
 * Error path of the login call: shows the throwable's message in a dialog and hides the fragment's
 * progress indicator.
 */
package app.jalvofen.ui;

import android.view.View;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class RedeemErrorConsumer implements Consumer {
   public final RedeemRegistrationCodeFragment fragment;

   public RedeemErrorConsumer(RedeemRegistrationCodeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      // The dialog comes first. If requireActivity throws because the fragment is detached, the
      // indicator is never hidden.
      RedeemRegistrationCodeFragment.showMessageDialog(error.getMessage(), fragment.requireActivity());
      // INVISIBLE, not GONE, so the indicator keeps its layout space.
      fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
   }
}
