/*
 * Success handler shared by two screens and chosen by kind. Kind 0 takes a ResponseUser, replaces
 * the adapter's card list with its resolved cards sorted by card key, refreshes the list and hides
 * the progress indicator. Any other kind takes a Retrofit Response from the registration-code
 * request and branches on its HTTP status. A target or value that does not match the kind throws
 * ClassCastException.
 */
package adapters;

import android.view.View;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.Cards;
import com.cydeto.jalvofen.retrofit.pojo.ResponseUser;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Comparator;

import retrofit2.Response;

import ru.gkgazoil.R;

import app.jalvofen.ui.AwaitSmsDialogFragment;

public final class CardsResponseConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public CardsResponseConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object next) {
        switch (kind) {
            case 0 -> {
                CardListAdapter adapter = (CardListAdapter) target;
                ResponseUser response = (ResponseUser) next;
                adapter.cards = response.getResolvedCards();
                // Sorts by ascending card key, so keys 7, 2, 5 become rows 2, 5, 7, and the rows
                // keep the same order across reloads.
                adapter.cards.sort(Comparator.comparingInt(Cards::getCardKey));
                adapter.notifyDataSetChanged();
                adapter.progressIndicator.setVisibility(View.INVISIBLE);
            }
            default -> {
                RedeemRegistrationCodeFragment fragment = (RedeemRegistrationCodeFragment) target;
                Response apiResponse = (Response) next;
                // Because the value is a whole Response, a status such as 422 reaches this branch
                // as a value rather than as an error.
                int code = apiResponse.raw().code();
                if (code == 200) {
                    // Only a 200 opens the SMS wait dialog and shows the code description; 422 and
                    // every other status leave it hidden.
                    AwaitSmsDialogFragment dialog = new AwaitSmsDialogFragment();
                    dialog.show(fragment.getParentFragmentManager(), "awaitSmsPasswordDialogFragment");
                    fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
                    fragment.binding.getCodeDescriptionRedeemRegistrationCodeFragmentTextView.setVisibility(View.VISIBLE);
                } else if (code == 422) {
                    RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.already_register), fragment.requireActivity());
                    fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
                    fragment.binding.getCodeDescriptionRedeemRegistrationCodeFragmentTextView.setVisibility(View.INVISIBLE);
                } else {
                    RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity());
                    fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
                    fragment.binding.getCodeDescriptionRedeemRegistrationCodeFragmentTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
