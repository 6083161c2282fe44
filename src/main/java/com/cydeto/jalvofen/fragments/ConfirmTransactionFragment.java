/*
 * Shows a transfer for confirmation. onCreateView inflates the layout, checks that every required
 * view exists, builds the binding and finds the NavController. onViewCreated copies the recipient
 * name, phone and card, the sender card and the amount from the fragment arguments into edit
 * texts, storing the two card keys and the amount in fields, and then wires the next button to
 * ConfirmTransactionClickListener with the progress indicator. Nothing here subscribes to a
 * stream, so there is no dispose step in the lifecycle, and the fields must be set before the
 * listener runs.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;

import app.jalvofen.ui.ConfirmTransactionClickListener;
import app.jalvofen.ui.ConfirmTransactionFragmentArgs;
import app.jalvofen.ui.InjectableConfirmFragment;

import com.cydeto.jalvofen.viewmodel.AppViewModel;
import app.api.CardsRepository;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.viewbinding.ViewBindings;

import ru.gkgazoil.databinding.FragmentConfirmTransactionBinding;

import ru.gkgazoil.R;

public class ConfirmTransactionFragment extends InjectableConfirmFragment
{
    public static final int DEFAULT_STATE;
    /**
     * Set only in onCreateView and read in onViewCreated, so the framework's order of these calls
     * is required.
     */
    public FragmentConfirmTransactionBinding binding;
    /**
     * senderCardKey, recipientCardKey and amount stay 0 when no arguments were given.
     */
    public int senderCardKey;
    public int recipientCardKey;
    /**
     * Holds the float argument; its text form comes from String.valueOf, so 25.5 shows as 25.5 and
     * 100 as 100.0.
     */
    public float amount;
    public AppViewModel viewModel;
    /**
     * Found in onCreateView through the activity's nav host view.
     */
    public NavController navController;
    /**
     * Not assigned in this class.
     */
    public CardsRepository repository;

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
        final View inflate = layoutInflater.inflate(R.layout.fragment_confirm_transaction, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception names the first required
        // view that is absent.
        int missingId = R.id.amount__confirm_transaction_fragment__edit_text;
        final TextInputEditText amount__confirm_transaction_fragment__edit_text = ViewBindings.findChildViewById(inflate, R.id.amount__confirm_transaction_fragment__edit_text);
        if (amount__confirm_transaction_fragment__edit_text != null) {
            missingId = R.id.amount__confirm_transaction_fragment__text_input_layout;
            if (ViewBindings.findChildViewById(inflate, R.id.amount__confirm_transaction_fragment__text_input_layout) != null) {
                missingId = R.id.confirm_transaction_fragment__linearProgressIndicator;
                final LinearProgressIndicator confirm_transaction_fragment__linearProgressIndicator = ViewBindings.findChildViewById(inflate, R.id.confirm_transaction_fragment__linearProgressIndicator);
                if (confirm_transaction_fragment__linearProgressIndicator != null) {
                    missingId = R.id.info__confirm_transaction_fragment__text_view;
                    // The info text view and the text input layouts are only checked for presence;
                    // a missing one throws, but none is kept in the binding.
                    if (ViewBindings.findChildViewById(inflate, R.id.info__confirm_transaction_fragment__text_view) != null) {
                        missingId = R.id.next__confirm_transaction_fragment__button;
                        final Button next__confirm_transaction_fragment__button = ViewBindings.findChildViewById(inflate, R.id.next__confirm_transaction_fragment__button);
                        if (next__confirm_transaction_fragment__button != null) {
                            missingId = R.id.recipient_card_number__confirm_transaction_fragment__edit_text;
                            final TextInputEditText recipient_card_number__confirm_transaction_fragment__edit_text = ViewBindings.findChildViewById(inflate, R.id.recipient_card_number__confirm_transaction_fragment__edit_text);
                            if (recipient_card_number__confirm_transaction_fragment__edit_text != null) {
                                missingId = R.id.recipient_card_number__confirm_transaction_fragment__text_input_layout;
                                if (ViewBindings.findChildViewById(inflate, R.id.recipient_card_number__confirm_transaction_fragment__text_input_layout) != null) {
                                    missingId = R.id.recipient_name__confirm_transaction_fragment__edit_text;
                                    final TextInputEditText recipient_name__confirm_transaction_fragment__edit_text = ViewBindings.findChildViewById(inflate, R.id.recipient_name__confirm_transaction_fragment__edit_text);
                                    if (recipient_name__confirm_transaction_fragment__edit_text != null) {
                                        missingId = R.id.recipient_name__confirm_transaction_fragment__text_input_layout;
                                        if (ViewBindings.findChildViewById(inflate, R.id.recipient_name__confirm_transaction_fragment__text_input_layout) != null) {
                                            missingId = R.id.recipient_phone__confirm_transaction_fragment__edit_text;
                                            final TextInputEditText recipient_phone__confirm_transaction_fragment__edit_text = ViewBindings.findChildViewById(inflate, R.id.recipient_phone__confirm_transaction_fragment__edit_text);
                                            if (recipient_phone__confirm_transaction_fragment__edit_text != null) {
                                                missingId = R.id.recipient_phone__confirm_transaction_fragment__text_input_layout;
                                                if (ViewBindings.findChildViewById(inflate, R.id.recipient_phone__confirm_transaction_fragment__text_input_layout) != null) {
                                                    missingId = R.id.sender_card_number__confirm_transaction_fragment__edit_text;
                                                    final TextInputEditText sender_card_number__confirm_transaction_fragment__edit_text = ViewBindings.findChildViewById(inflate, R.id.sender_card_number__confirm_transaction_fragment__edit_text);
                                                    if (sender_card_number__confirm_transaction_fragment__edit_text != null) {
                                                        missingId = R.id.sender_card_number__confirm_transaction_fragment__text_input_layout;
                                                        if (ViewBindings.findChildViewById(inflate, R.id.sender_card_number__confirm_transaction_fragment__text_input_layout) != null) {
                                                            // The cast assumes the layout root is a ScrollView,
                                                            // and the views must follow the binding
                                                            // constructor's order; five of them are edit texts
                                                            // of one type, so a swap would compile and bind the
                                                            // wrong field.
                                                            this.binding = new FragmentConfirmTransactionBinding((ScrollView)inflate, amount__confirm_transaction_fragment__edit_text, confirm_transaction_fragment__linearProgressIndicator, next__confirm_transaction_fragment__button, recipient_card_number__confirm_transaction_fragment__edit_text, recipient_name__confirm_transaction_fragment__edit_text, recipient_phone__confirm_transaction_fragment__edit_text, sender_card_number__confirm_transaction_fragment__edit_text);
                                                            // Throws if the activity's nav_host__fragment view
                                                            // has no NavController, so the fragment must be
                                                            // shown inside that navigation host.
                                                            this.navController = Navigation.findNavController(this.requireActivity(), R.id.nav_host__fragment);
                                                            return inflate;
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
        // Names the first missing view, e.g. the resource name of
        // sender_card_number__confirm_transaction_fragment__text_input_layout when only that
        // layout is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        final FragmentConfirmTransactionBinding binding = this.binding;
        // The indicator is not shown or hidden here; it is only handed to the click listener.
        final LinearProgressIndicator progressIndicator = binding.confirmTransactionFragmentLinearProgressIndicator;
        // With no arguments the edit texts keep their layout text and both keys and the amount
        // stay 0, yet the next button is still wired below.
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            final String recipientName = ConfirmTransactionFragmentArgs.fromBundle(arguments).getRecipientName();
            // Each value is copied into its edit text as soon as it is read, recipient fields
            // first, then the sender card and the amount.
            binding.recipientNameConfirmTransactionFragmentEditText.setText(recipientName);
            // Each later read parses getArguments() again, which is the same bundle checked above.
            final String recipientPhone = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getRecipientPhone();
            binding.recipientPhoneConfirmTransactionFragmentEditText.setText(recipientPhone);
            final String recipientCardNumber = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getRecipientCard();
            binding.recipientCardNumberConfirmTransactionFragmentEditText.setText(recipientCardNumber);
            // The recipient key and sender key are stored but not shown; only the listener below can
            // use them.
            this.recipientCardKey = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getRecipientCardKey();
            final String senderCardNumber = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getSenderCard();
            binding.senderCardNumberConfirmTransactionFragmentEditText.setText(senderCardNumber);
            this.senderCardKey = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getSenderCardKey();
            // amount is assigned inside the expression before conversion, so the field and the
            // shown text always hold the same value.
            final String amountText = String.valueOf(this.amount = ConfirmTransactionFragmentArgs.fromBundle(this.getArguments()).getAmount());
            binding.amountConfirmTransactionFragmentEditText.setText(amountText);
        }
        final Button nextButton = binding.nextConfirmTransactionFragmentButton;
        // The listener receives this fragment, the button and the progress indicator, so it can
        // reach the keys and amount stored above; it is attached after they are set.
        nextButton.setOnClickListener(new ConfirmTransactionClickListener(this, nextButton, progressIndicator));
    }
}
