package adapters;

import android.view.View;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import io.reactivex.rxjava3.functions.Consumer;

import ru.gkgazoil.R;

import app.features.Utils;

/**
 * kind 0 expects a CardListAdapter target and a Throwable; any other kind expects a
 * RedeemRegistrationCodeFragment. A mismatched target throws ClassCastException.
 */
public final class RequestErrorConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public RequestErrorConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object next) {
        switch (kind) {
            case 0 -> {
                CardListAdapter adapter = (CardListAdapter) target;
                Utils.showToast(adapter.activity, adapter.activity.getString(R.string.request_error));
                adapter.progressIndicator.setVisibility(View.INVISIBLE);
            }
            // Shows the progress indicator; the value is not read.
            default -> {
                RedeemRegistrationCodeFragment fragment = (RedeemRegistrationCodeFragment) target;
                fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.VISIBLE);
            }
        }
    }
}
