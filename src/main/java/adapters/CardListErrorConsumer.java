/*
 * Error handler shared by two screens and chosen by kind. Kind 0 treats target as a
 * CardListAdapter whose card-list load failed: it shows a toast, logs the throwable and hides the
 * progress indicator. Any other kind treats target as a RedeemRegistrationCodeFragment and shows a
 * message dialog. Both branches expect a Throwable as the value, and a target that does not match
 * the kind throws ClassCastException.
 */
package adapters;

import android.view.View;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;
import ru.gkgazoil.R;

import app.features.Utils;

public final class CardListErrorConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CardListErrorConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object next) {
        switch (kind) {
            case 0 -> {
                CardListAdapter adapter = (CardListAdapter) target;
                Throwable throwable = (Throwable) next;
                Utils.showToast(adapter.activity, adapter.activity.getString(R.string.error_get_card_list));
                Utils.logException(throwable);
                adapter.progressIndicator.setVisibility(View.INVISIBLE);
            }
            default -> {
                RedeemRegistrationCodeFragment fragment = (RedeemRegistrationCodeFragment) target;
                Throwable throwable = (Throwable) next;
                // An HTTP 422 gets the already-registered message, any other error (another status,
                // no network) the generic one.
                if (throwable instanceof HttpException errorException && errorException.code() == 422) {
                    RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.already_register), fragment.requireActivity());
                } else {
                    RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity());
                }
                // Both outcomes leave the progress bar and the code description hidden.
                fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
                fragment.binding.getCodeDescriptionRedeemRegistrationCodeFragmentTextView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
