/*
 * Screen where an amount, a recipient card and a write-off card are chosen. onCreateView checks
 * every required view, builds the binding and finds the NavController; onViewCreated then turns
 * two LiveData streams of the activity-shared AppViewModel, bonus cards and recipient, into
 * Flowables mapped through BalanceMapper and RecipientMapper and fed to consumers that fill the
 * balance, recipient and amount views. The amount field gets an input mask and four chip click
 * listeners. onViewCreated sets the fields that getOtherCardNumbers and the helpers read, and
 * onDestroyView disposes both subscriptions.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModelProvider;

import mappers.BalanceMapper;

import ui.AllAmountClickListener;
import app.jalvofen.ui.BonusCardsConsumer;
import app.jalvofen.ui.ConfigureTransactionCallback;
import app.jalvofen.ui.ConfigureTransactionFragmentBase;
import ui.FiftyAmountClickListener;
import ui.HundredAmountClickListener;
import app.jalvofen.ui.RecipientConsumer;
import ui.RecipientMapper;
import ui.TenAmountClickListener;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;
import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import androidx.viewbinding.ViewBindings;

import ru.gkgazoil.databinding.FragmentConfigureTransactionBinding;

import ru.gkgazoil.R;

public class ConfigureTransactionFragment extends ConfigureTransactionFragmentBase
{
    public static final int DEFAULT_STATE;
    public FragmentConfigureTransactionBinding binding;
    /**
     * Neither amount nor selectedCard is assigned in this class; both are public, and several
     * helpers built in onViewCreated receive this fragment.
     */
    public float amount;
    /**
     * Set in onViewCreated; getOtherCardNumbers reads its text, so calling that method earlier
     * fails with a NullPointerException.
     */
    public AutoCompleteTextView writeOffView;
    public ResponseGetBonusesCards selectedCard;
    public ScrollView root;
    public AppViewModel viewModel;
    /**
     * progressIndicator and nextButton are copied from the binding in onViewCreated and stay null
     * until then.
     */
    public LinearProgressIndicator progressIndicator;
    public Button nextButton;
    /**
     * Looked up in onCreateView from the activity's nav host, not from this fragment's own view.
     */
    public NavController navController;
    /**
     * Both subscriptions are stored only so that onDestroyView can cancel them; they stay null until onViewCreated runs.
     */
    public Disposable cardsSubscription;
    public Disposable recipientSubscription;

    static {
        DEFAULT_STATE = 0;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The activity-scoped provider returns the AppViewModel shared with other fragments of the
        // same activity.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(AppViewModel.class);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_configure_transaction, viewGroup, false);
        // missingId is updated before each lookup so the error message names the view that is absent.
        int missingId = R.id.amount_chip_10;
        final Chip amount_chip_10 = ViewBindings.findChildViewById(inflate, R.id.amount_chip_10);
        if (amount_chip_10 != null) {
            missingId = R.id.amount_chip_100;
            final Chip amount_chip_100 = ViewBindings.findChildViewById(inflate, R.id.amount_chip_100);
            if (amount_chip_100 != null) {
                missingId = R.id.amount_chip_50;
                final Chip amount_chip_50 = ViewBindings.findChildViewById(inflate, R.id.amount_chip_50);
                if (amount_chip_50 != null) {
                    missingId = R.id.amount_chip_all;
                    final Chip amount_chip_all = ViewBindings.findChildViewById(inflate, R.id.amount_chip_all);
                    if (amount_chip_all != null) {
                        // Some lookups, such as this chip group, the text input layouts, the info
                        // labels and the divider, only check presence: the view is required but
                        // not kept in the binding.
                        missingId = R.id.amount__configure_transaction__chip_group;
                        if (ViewBindings.findChildViewById(inflate, R.id.amount__configure_transaction__chip_group) != null) {
                            missingId = R.id.amount_configure_transaction__edit_text;
                            final TextInputEditText amount_configure_transaction__edit_text = ViewBindings.findChildViewById(inflate, R.id.amount_configure_transaction__edit_text);
                            if (amount_configure_transaction__edit_text != null) {
                                missingId = R.id.amount__configure_transaction__textInputLayout;
                                if (ViewBindings.findChildViewById(inflate, R.id.amount__configure_transaction__textInputLayout) != null) {
                                    missingId = R.id.balance__configure_transaction__text_view;
                                    final TextView balance__configure_transaction__text_view = ViewBindings.findChildViewById(inflate, R.id.balance__configure_transaction__text_view);
                                    if (balance__configure_transaction__text_view != null) {
                                        missingId = R.id.balance_info__configure_transaction__text_view;
                                        if (ViewBindings.findChildViewById(inflate, R.id.balance_info__configure_transaction__text_view) != null) {
                                            missingId = R.id.configure_transaction__divider_1;
                                            if (ViewBindings.findChildViewById(inflate, R.id.configure_transaction__divider_1) != null) {
                                                missingId = R.id.configure_transaction__linearProgressIndicator;
                                                final LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(inflate, R.id.configure_transaction__linearProgressIndicator);
                                                if (progressIndicator != null) {
                                                    missingId = R.id.next__configure_transaction__button;
                                                    final Button next__configure_transaction__button = ViewBindings.findChildViewById(inflate, R.id.next__configure_transaction__button);
                                                    if (next__configure_transaction__button != null) {
                                                        missingId = R.id.recipient_card_number_configure_transaction__edit_text;
                                                        final TextInputEditText recipient_card_number_configure_transaction__edit_text = ViewBindings.findChildViewById(inflate, R.id.recipient_card_number_configure_transaction__edit_text);
                                                        if (recipient_card_number_configure_transaction__edit_text != null) {
                                                            missingId = R.id.recipient_card_number__configure_transaction__textInputLayout;
                                                            if (ViewBindings.findChildViewById(inflate, R.id.recipient_card_number__configure_transaction__textInputLayout) != null) {
                                                                missingId = R.id.recipient_name__configure_transaction__text_view;
                                                                final TextView recipient_name__configure_transaction__text_view = ViewBindings.findChildViewById(inflate, R.id.recipient_name__configure_transaction__text_view);
                                                                if (recipient_name__configure_transaction__text_view != null) {
                                                                    missingId = R.id.recipient_name_info__configure_transaction__text_view;
                                                                    if (ViewBindings.findChildViewById(inflate, R.id.recipient_name_info__configure_transaction__text_view) != null) {
                                                                        missingId = R.id.write_off__configure_transaction__autocomplete_text_view;
                                                                        final AutoCompleteTextView write_off__configure_transaction__autocomplete_text_view = ViewBindings.findChildViewById(inflate, R.id.write_off__configure_transaction__autocomplete_text_view);
                                                                        if (write_off__configure_transaction__autocomplete_text_view != null) {
                                                                            missingId = R.id.write_off__configure_transaction__text_input_layout;
                                                                            if (ViewBindings.findChildViewById(inflate, R.id.write_off__configure_transaction__text_input_layout) != null) {
                                                                                // The cast assumes the layout root is a ScrollView;
                                                                                // any other root type throws ClassCastException
                                                                                // here.
                                                                                final ScrollView root = (ScrollView)inflate;
                                                                                // Arguments follow the binding constructor's
                                                                                // parameter order; swapping two views of the same
                                                                                // type, such as two chips, would compile but bind
                                                                                // the wrong view.
                                                                                this.binding = new FragmentConfigureTransactionBinding(root, amount_chip_10, amount_chip_100, amount_chip_50, amount_chip_all, amount_configure_transaction__edit_text, balance__configure_transaction__text_view, progressIndicator, next__configure_transaction__button, recipient_card_number_configure_transaction__edit_text, recipient_name__configure_transaction__text_view, write_off__configure_transaction__autocomplete_text_view);
                                                                                this.root = root;
                                                                                // Navigation.findNavController throws if the
                                                                                // activity's nav_host__fragment view has no
                                                                                // NavController, so this fragment must be shown
                                                                                // inside that navigation host.
                                                                                this.navController = Navigation.findNavController(this.requireActivity(), R.id.nav_host__fragment);
                                                                                return this.root;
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
        // Reached when any lookup returns null; the message carries that view's resource name,
        // e.g. the ID of amount_chip_50 if only that chip is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // Null checks cover the case where onViewCreated never ran and nothing was subscribed.
        final Disposable cardsSubscription = this.cardsSubscription;
        if (cardsSubscription != null) {
            cardsSubscription.dispose();
        }
        final Disposable recipientSubscription = this.recipientSubscription;
        if (recipientSubscription != null) {
            recipientSubscription.dispose();
        }
        // Subscriptions are disposed before the base class tears the view down, so no consumer
        // writes to a destroyed view.
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        final FragmentConfigureTransactionBinding binding = this.binding;
        this.progressIndicator = binding.configureTransactionLinearProgressIndicator;
        this.writeOffView = binding.writeOffConfigureTransactionAutocompleteTextView;
        this.nextButton = binding.nextConfigureTransactionButton;
        // toPublisher observes each LiveData with this fragment as lifecycle owner, so values flow
        // only while the fragment is at least started; because the owner is the fragment rather
        // than its view, the streams would outlive the view unless disposed in onDestroyView.
        final Flowable cards = Flowable.fromPublisher(LiveDataReactiveStreams.toPublisher(this, this.viewModel.getBonusesCards()));
        final Flowable recipient = Flowable.fromPublisher(LiveDataReactiveStreams.toPublisher(this, this.viewModel.getRecipient()));
        final BalanceMapper balanceMapper = new BalanceMapper();
        // Each emitted card list is converted by BalanceMapper before it reaches
        // BonusCardsConsumer, which also holds the balance text view.
        final Flowable mappedCards = cards.map(balanceMapper);
        final BonusCardsConsumer bonusCardsConsumer = new BonusCardsConsumer(this, binding.balanceConfigureTransactionTextView);
        // ON_ERROR_MISSING forwards any error to RxJavaPlugins wrapped in
        // OnErrorNotImplementedException; without a plugin handler that ends in the thread's
        // uncaught exception handler.
        final Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        final Disposable cardsSubscription = mappedCards.subscribe(bonusCardsConsumer, onError);
        // The subscription is stored right after subscribing, so onDestroyView always sees the live one.
        this.cardsSubscription = cardsSubscription;
        final RecipientMapper recipientMapper = new RecipientMapper();
        final Flowable mappedRecipient = recipient.map(recipientMapper);
        final TextInputEditText amountText;
        // The amount edit text is captured here in the middle of the constructor call; the mask
        // and all four chip listeners below reuse this same view.
        final RecipientConsumer recipientConsumer = new RecipientConsumer(this, binding.recipientCardNumberConfigureTransactionEditText, binding.recipientNameConfigureTransactionTextView, amountText = binding.amountConfigureTransactionEditText);
        final Disposable recipientSubscription = mappedRecipient.subscribe(recipientConsumer, onError);
        this.recipientSubscription = recipientSubscription;
        final ConfigureTransactionCallback maskCallback = new ConfigureTransactionCallback(this);
        // In this input-mask format 9 is an optional digit and 0 a required one, so the amount
        // takes one to seven integer digits and up to two after the point, e.g. 1234567.89 fits
        // but an eighth integer digit does not. ConfigureTransactionCallback holds this fragment
        // and receives the mask's change callbacks.
        MaskedTextChangedListener.Companion.installOn(amountText, "[9999990].[99]", maskCallback);
        // Only the all-amount listener gets this fragment as well as the edit text; the 10, 50 and
        // 100 listeners get just the edit text and 0.
        final AllAmountClickListener allAmountClickListener = new AllAmountClickListener(this, amountText);
        binding.amountChipAll.setOnClickListener(allAmountClickListener);
        final TenAmountClickListener tenAmountClickListener = new TenAmountClickListener(amountText, 0);
        binding.amountChip10.setOnClickListener(tenAmountClickListener);
        final FiftyAmountClickListener fiftyAmountClickListener = new FiftyAmountClickListener(amountText, 0);
        binding.amountChip50.setOnClickListener(fiftyAmountClickListener);
        final HundredAmountClickListener hundredAmountClickListener = new HundredAmountClickListener(amountText, 0);
        binding.amountChip100.setOnClickListener(hundredAmountClickListener);
    }

    // Card numbers of all cards except the one currently chosen for write-off.
    public final String[] getOtherCardNumbers(final List<ResponseGetBonusesCards> list) {
        // Builds a fresh list, keeps the input order and keeps duplicates; an empty input list
        // gives an empty array.
        final ArrayList<String> numbers = new ArrayList<>();
        for (final ResponseGetBonusesCards cards : list) {
            // The write-off text is read again for each card, and a card whose graphical number
            // equals it is skipped. Example: cards A, B, C with B in the write-off field give [A,
            // C]; a card with a null graphical number throws a NullPointerException.
            if (!cards.getGraphicalNumber().equals(this.writeOffView.getText().toString())) {
                numbers.add(cards.getGraphicalNumber());
            }
        }
        // toArray with a zero-length array allocates a new array of the right size.
        return numbers.toArray(new String[0]);
    }
}
