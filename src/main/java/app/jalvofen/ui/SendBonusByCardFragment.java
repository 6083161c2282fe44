/*
 * Shows the screen for sending bonuses to a card by its number and wires up its views. The Android
 * lifecycle calls onCreate, then onCreateView, then onViewCreated. onCreate takes the
 * AppViewModel, and onCreateView inflates the layout, checks its required views and builds
 * binding. onViewCreated reads the views back from binding and attaches the input mask and the
 * click listener. Typed input reaches the fragment through CardNumberFieldListener, which is given
 * this fragment and stores recipientCardNumber.
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.api.CardsRepository;
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;
import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;
import ru.gkgazoil.databinding.FragmentSendBonusByCardBinding;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import ru.gkgazoil.R;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import java.util.List;

public class SendBonusByCardFragment extends HiltSendBonusByCardFragmentBase {
    public AppViewModel viewModel;
    public FragmentSendBonusByCardBinding binding;
    public LinearProgressIndicator progressIndicator;
    public TextInputEditText cardNumberInput;
    public Button sendButton;
    public CardsRepository networkService;
    public List<ResponseGetBonusesCards> cards;
    public String cardNumber;
    /** The typed card number, as CardNumberFieldListener stores it and the send button reads it. */
    public String recipientCardNumber;
    public ConstraintLayout rootLayout;
    public NavController navController;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModelProvider is taken from the activity rather than this fragment, so every
        // fragment of the same activity gets the same AppViewModel instance.
        this.viewModel = new ViewModelProvider(requireActivity()).get(AppViewModel.class);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_send_bonus_by_card, container, false);
        // id always holds the view being checked, so when a lookup returns null the exception
        // names that view; for example, if the button is found but the divider is not, id is the
        // divider's id when the nested ifs fall through.
        int id = R.id.next__send_bonus_by_card__button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.next__send_bonus_by_card__button);
        if (button != null) {
            id = R.id.send_bonus_by_card__divider_1;
            if (ViewBindings.findChildViewById(view, R.id.send_bonus_by_card__divider_1) != null) {
                id = R.id.send_bonus_by_card__edit_text;
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.send_bonus_by_card__edit_text);
                if (textInputEditText != null) {
                    id = R.id.send_bonus_by_card_info__textInputLayout;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.send_bonus_by_card_info__textInputLayout);
                    if (textView != null) {
                        id = R.id.send_bonus_by_card__linearProgressIndicator;
                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.send_bonus_by_card__linearProgressIndicator);
                        if (linearProgressIndicator != null) {
                            id = R.id.send_bonus_by_card__textInputLayout;
                            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.send_bonus_by_card__textInputLayout);
                            if (inputLayout != null) {
                                // The divider, the info text and the text input layout only have
                                // to exist; binding keeps just the root, the button, the edit text
                                // and the progress indicator.
                                binding = new FragmentSendBonusByCardBinding((ConstraintLayout) view, button, textInputEditText, linearProgressIndicator);
                                rootLayout = (ConstraintLayout) view;
                                // The controller is resolved from the activity's nav host, so the
                                // activity layout must contain R.id.nav_host__fragment.
                                navController = Navigation.findNavController(requireActivity(), R.id.nav_host__fragment);
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a required view is missing; getResourceName turns the tracked
        // id into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is set in onCreateView, which runs before this method; if onCreateView threw,
        // this method is never reached.
        this.progressIndicator = this.binding.sendBonusByCardLinearProgressIndicator;
        // The same edit text is kept in cardNumberInput and gets the mask; in the inputmask
        // syntax, the pattern [00000000] takes exactly eight digits.
        TextInputEditText textInputEditText = this.binding.sendBonusByCardEditText;
        this.cardNumberInput = textInputEditText;
        this.sendButton = this.binding.nextSendBonusByCardButton;
        // The mask applies to the card-number field as the user types; CardNumberFieldListener gets
        // this fragment.
        MaskedTextChangedListener.Companion.installOn(textInputEditText, "[00000000]", new CardNumberFieldListener(this));
        // Clicks go to FragmentClickListener with kind 2 and this fragment, through which it can
        // reach the fields stored by the mask listener.
        this.sendButton.setOnClickListener(new FragmentClickListener(2, this));
    }
}
