/*
 * Screen for moving bonuses between two cards picked from a list loaded through CardsRepository.
 * onCreate fetches the activity-scoped AppViewModel, and onCreateView checks the layout and builds
 * a SendBonusBinding. onViewCreated then copies the binding views into fields, locks the pickers,
 * starts the card request, and wires the Next button, the masked amount field and the amount
 * chips. The cards, sourceCard and targetCard fields are not assigned in this class.
 * refreshCardViews rebuilds both pickers and the balance texts from them, and SendBonusCallback
 * later reads viewModel and navController.
 */
package app.jalvofen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;
import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.auth2.ButtonClickListener;
import app.auth2.Amount10ClickListener;
import app.auth2.Amount100ClickListener;
import app.auth2.Amount50ClickListener;
import ru.gkgazoil.databinding.SendBonusBinding;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.api.CardsRepository;
import ru.gkgazoil.R;
import androidx.viewbinding.ViewBindings;

public class SendBonusBetweenSelfFragment extends HiltSendBonusBetweenSelfFragmentBase {

    public static final int INITIAL_VALUE = 0;
    /**
     * Not assigned here; it must be set before onViewCreated, which calls getBonusCards on it.
     */
    public CardsRepository cardsRepository;
    public AutoCompleteTextView fromSelect;
    public AutoCompleteTextView toSelect;
    public TextInputLayout fromLayout;
    public TextInputLayout toLayout;
    public TextInputEditText amountEdit;
    public Button nextButton;
    public TextView balanceFromText;
    public TextView balanceToText;
    public LinearProgressIndicator progressIndicator;
    /**
     * Built in onCreateView and read in onViewCreated, so those two must run in that order.
     */
    public SendBonusBinding binding;
    /**
     * Read by SendBonusCallback, which signs out through it on a 401 reply.
     */
    public com.cydeto.jalvofen.viewmodel.AppViewModel viewModel;
    /**
     * Found in onCreateView; SendBonusCallback navigates with it after a successful transfer.
     */
    public NavController navController;
    /**
     * Never assigned in this class. refreshCardViews iterates it and reads both chosen cards'
     * balances, so cards, sourceCard and targetCard must all be non-null before it runs.
     */
    public List<ResponseGetBonusesCards> cards;
    public ResponseGetBonusesCards sourceCard;
    public ResponseGetBonusesCards targetCard;
    public float amount;
    /**
     * Rebuilt on each refresh; each holds the numbers its picker's adapter offers.
     */
    public String[] fromCardNumbers;
    public String[] toCardNumbers;
    public ImageButton swapButton;

    public SendBonusBetweenSelfFragment() {
    }

    /**
     * Drops every card whose graphical number equals the picker's current text. For example, cards
     * 1111, 2222 and 3333 with the picker showing 2222 give {1111, 3333}. Empty text drops nothing
     * unless a card number is itself empty. Equal numbers are all dropped, and an empty list gives
     * an empty array.
     */
    public static String[] cardNumbersExcluding(final List<ResponseGetBonusesCards> cards,
                                                final AutoCompleteTextView excluded) {
        final List<String> result = new ArrayList<String>();

        for (final ResponseGetBonusesCards card : cards) {
            // The picker text is read again for each card and compared with equals, so only an
            // exact string match is removed.
            if (!card.getGraphicalNumber().equals(excluded.getText().toString())) {
                result.add(card.getGraphicalNumber());
            }
        }
        return result.toArray(new String[0]);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is built on requireActivity() rather than on this fragment, so the AppViewModel instance
        // is shared with anything else that uses requireActivity() as its owner.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(AppViewModel.class);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container; the root is cast to ScrollView only after every
        // lookup succeeds.
        final View root = inflater.inflate(R.layout.fragment_send_bonus_between_self, container, false);
        // Holds the id being looked up, and each successful lookup moves it to the next id, so
        // when the chain stops it names the first missing view. For example, if amount_chip_50 is
        // absent, missingId stays on that id and the exception below reports it.
        int missingId = R.id.amount_chip_10;
        Chip amountChip10;
        Chip amountChip100;
        Chip amountChip50;
        Chip amountChipAll;
        ChipGroup chipGroup;
        TextInputEditText amountSendBonusBetweenSelfInput;
        TextInputLayout amountSendBonusTextInput;
        TextView balanceFromInfoTextView;
        TextView balanceFromTextView;
        TextView balanceToInfoTextView;
        TextView balanceToTextView;
        Button nextButton;
        AutoCompleteTextView selectFrom;
        TextInputLayout selectFromTextInput;
        AutoCompleteTextView selectTo;
        TextInputLayout selectToTextInput;
        LinearProgressIndicator progressIndicator;
        ImageButton swapButton;

        // Lookups run in a fixed order, and each nested block runs only when the previous view was
        // found.
        amountChip10 = (Chip)ViewBindings.findChildViewById(root, R.id.amount_chip_10);
        if (amountChip10 != null) {
            missingId = R.id.amount_chip_100;
            amountChip100 = (Chip)ViewBindings.findChildViewById(root, R.id.amount_chip_100);
            if (amountChip100 != null) {
                missingId = R.id.amount_chip_50;
                amountChip50 = (Chip)ViewBindings.findChildViewById(root, R.id.amount_chip_50);
                if (amountChip50 != null) {
                    missingId = R.id.amount_chip_all;
                    amountChipAll = (Chip)ViewBindings.findChildViewById(root, R.id.amount_chip_all);
                    if (amountChipAll != null) {
                        missingId = R.id.amount__send_bonus_between_self__chip_group;
                        // The chip group, the amount layout, the two info text views and the two
                        // dividers are only checked for presence; they are not passed to the
                        // binding.
                        chipGroup = (ChipGroup)ViewBindings.findChildViewById(root, R.id.amount__send_bonus_between_self__chip_group);
                        if (chipGroup != null) {
                            missingId = R.id.amount_send_bonus_between_self__edit_text;
                            amountSendBonusBetweenSelfInput = (TextInputEditText)ViewBindings.findChildViewById(root, R.id.amount_send_bonus_between_self__edit_text);
                            if (amountSendBonusBetweenSelfInput != null) {
                                missingId = R.id.amount__send_bonus_between_self__textInputLayout;
                                amountSendBonusTextInput = (TextInputLayout)ViewBindings.findChildViewById(root, R.id.amount__send_bonus_between_self__textInputLayout);
                                if (amountSendBonusTextInput != null) {
                                    missingId = R.id.balance_from_info__send_bonus_between_self__text_view;
                                    balanceFromInfoTextView = (TextView)ViewBindings.findChildViewById(root, R.id.balance_from_info__send_bonus_between_self__text_view);
                                    if (balanceFromInfoTextView != null) {
                                        missingId = R.id.balance_from__send_bonus_between_self__text_view;
                                        balanceFromTextView = (TextView)ViewBindings.findChildViewById(root, R.id.balance_from__send_bonus_between_self__text_view);
                                        if (balanceFromTextView != null) {
                                            missingId = R.id.balance_to_info__send_bonus_between_self__text_view;
                                            balanceToInfoTextView = (TextView)ViewBindings.findChildViewById(root, R.id.balance_to_info__send_bonus_between_self__text_view);
                                            if (balanceToInfoTextView != null) {
                                                missingId = R.id.balance_to__send_bonus_between_self__text_view;
                                                balanceToTextView = (TextView)ViewBindings.findChildViewById(root, R.id.balance_to__send_bonus_between_self__text_view);
                                                if (balanceToTextView != null) {
                                                    missingId = R.id.next__send_bonus_between_self__button;
                                                    nextButton = (Button)ViewBindings.findChildViewById(root, R.id.next__send_bonus_between_self__button);
                                                    if (nextButton != null) {
                                                        missingId = R.id.select_from__send_bonus_between_self__autocomplete_text_view;
                                                        selectFrom = (AutoCompleteTextView)ViewBindings.findChildViewById(root, R.id.select_from__send_bonus_between_self__autocomplete_text_view);
                                                        if (selectFrom != null) {
                                                            missingId = R.id.select_from__send_bonus_between_self__text_input_layout;
                                                            selectFromTextInput = (TextInputLayout)ViewBindings.findChildViewById(root, R.id.select_from__send_bonus_between_self__text_input_layout);
                                                            if (selectFromTextInput != null) {
                                                                missingId = R.id.select_to__send_bonus_between_self__autocomplete_text_view;
                                                                selectTo = (AutoCompleteTextView)ViewBindings.findChildViewById(root, R.id.select_to__send_bonus_between_self__autocomplete_text_view);
                                                                if (selectTo != null) {
                                                                    missingId = R.id.select_to__send_bonus_between_self__text_input_layout;
                                                                    selectToTextInput = (TextInputLayout)ViewBindings.findChildViewById(root, R.id.select_to__send_bonus_between_self__text_input_layout);
                                                                    if (selectToTextInput != null) {
                                                                        missingId = R.id.send_bonus_between_self__divider_1;
                                                                        if ((View)ViewBindings.findChildViewById(root, R.id.send_bonus_between_self__divider_1) != null) {
                                                                            missingId = R.id.send_bonus_between_self__divider_2;
                                                                            if ((View)ViewBindings.findChildViewById(root, R.id.send_bonus_between_self__divider_2) != null) {
                                                                                missingId = R.id.send_bonus_between_self__linearProgressIndicator;
                                                                                progressIndicator = (LinearProgressIndicator)ViewBindings.findChildViewById(root, R.id.send_bonus_between_self__linearProgressIndicator);
                                                                                if (progressIndicator != null) {
                                                                                    missingId = R.id.swapCardsButton;
                                                                                    swapButton = (ImageButton)ViewBindings.findChildViewById(root, R.id.swapCardsButton);
                                                                                    if (swapButton != null) {
                                                                                        // The layout root must be a ScrollView; any other
                                                                                        // root type makes this cast throw
                                                                                        // ClassCastException.
                                                                                        final ScrollView scrollRoot = (ScrollView) root;
                                                                                        this.binding = new SendBonusBinding(scrollRoot, amountChip10, amountChip100, amountChip50, amountChipAll, amountSendBonusBetweenSelfInput, balanceFromTextView, balanceToTextView, nextButton, selectFrom, selectFromTextInput, selectTo, selectToTextInput, progressIndicator, swapButton);
                                                                                        // Resolved through the activity, so the activity
                                                                                        // must already contain the nav_host__fragment view
                                                                                        // with a NavController when this view is created.
                                                                                        this.navController = Navigation.findNavController(this.requireActivity(), R.id.nav_host__fragment);
                                                                                        return scrollRoot;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name, so the message identifies the missing view.
        final String missingResourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Every later method uses these fields, so they are copied before the request starts or
        // any listener can call back.
        this.progressIndicator = binding.progressIndicator;
        this.balanceFromText = binding.balanceFrom;
        this.balanceToText = binding.balanceTo;
        this.fromLayout = binding.selectFromLayout;
        this.fromSelect = binding.selectFrom;
        this.toLayout = binding.selectToLayout;
        this.toSelect = binding.selectTo;
        this.swapButton = binding.swapButton;
        this.amountEdit = binding.amountEdit;
        this.nextButton = binding.nextButton;
        // The pickers and swap button stay disabled until the card request is answered.
        this.setFormEnabled(false);
        // Shown here; resetLoading hides it again.
        this.progressIndicator.setVisibility(View.VISIBLE);
        // Asynchronous; the callback is given this fragment to update when the reply arrives.
        this.cardsRepository.getBonusCards()
                .enqueue(new BonusCardsCallback(this));
        // Next is handled by a BonusTransferClickListener bound to this fragment.
        this.nextButton.setOnClickListener(new BonusTransferClickListener(this));
        // In this mask syntax, 9 is an optional digit and 0 a required one. The field therefore
        // accepts one to seven whole digits, a dot and up to two decimals, such as 1234.56.
        // AmountInputListener receives each change.
        MaskedTextChangedListener.Companion
                .installOn(amountEdit, "[9999990].[99]",
                        new AmountInputListener(this));
        // Each chip gets its own listener bound to this fragment; the numeric second arguments are
        // passed through as written.
        binding.amountChipAll
                .setOnClickListener(new ButtonClickListener(this, 2));
        binding.amountChip10
                .setOnClickListener(new Amount10ClickListener(this, 1));
        binding.amountChip50
                .setOnClickListener(new Amount50ClickListener(this, 2));
        binding.amountChip100
                .setOnClickListener(new Amount100ClickListener(this, 2));
    }

    /**
     * Toggles only the two card pickers, their layouts and the swap button; the amount field and
     * Next button are left as they are.
     */
    public final void setFormEnabled(final boolean enabled) {
        this.fromLayout.setEnabled(enabled);
        this.fromSelect.setEnabled(enabled);
        this.toLayout.setEnabled(enabled);
        this.toSelect.setEnabled(enabled);
        this.swapButton.setEnabled(enabled);
    }

    /**
     * Lets Next be pressed again and hides the progress indicator after a failed request.
     */
    public final void resetLoading() {
        this.nextButton.setEnabled(true);
        this.progressIndicator.setVisibility(View.INVISIBLE);
    }

    // refreshCardViews under the name the card pickers call.
    public final void refreshCards() {
        refreshCardViews();
    }

    public final void refreshCardViews() {
        // Each picker offers every card except the one it currently shows. With cards A, B and C,
        // from showing A and to showing B, the from list is {B, C} and the to list is {A, C}.
        this.fromCardNumbers = SendBonusBetweenSelfFragment.cardNumbersExcluding(this.cards, this.fromSelect);
        this.toCardNumbers = SendBonusBetweenSelfFragment.cardNumbersExcluding(this.cards, this.toSelect);
        // When getContext() returns null, that picker keeps its previous adapter but the balances below are
        // still updated.
        final Context fromContext = this.getContext();
        if (fromContext != null) {
            // A new adapter is made on each call so the list matches the current exclusion; its
            // rows use layout_list_item.
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(fromContext, R.layout.layout_list_item, fromCardNumbers);
            fromSelect.setAdapter(adapter);
        }
        // getContext() is called again here, so each picker is checked on its own.
        final Context toContext = this.getContext();
        if (toContext != null) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(toContext, R.layout.layout_list_item, toCardNumbers);
            toSelect.setAdapter(adapter);
        }
        // The balance is narrowed to float and boxed, because String.format takes objects.
        final Object[] args = { Float.valueOf(this.sourceCard.getBalance().floatValue()) };
        // Rounded to two decimals in the default locale and followed by a space and a fixed suffix
        // letter. A balance of 1234.567 shows as 1234.57, or 1234,57 under a locale with a comma
        // separator.
        balanceFromText.setText(String.format(Locale.getDefault(), "%.2f \u0411", args));
        final Object[] args2 = { Float.valueOf(this.targetCard.getBalance().floatValue()) };
        balanceToText.setText(String.format(Locale.getDefault(), "%.2f \u0411", args2));
    }
}
