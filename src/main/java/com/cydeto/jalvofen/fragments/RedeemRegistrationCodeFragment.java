/*
 * Confirms a phone registration: when its view is built, the screen reads the phone number from
 * its navigation arguments and at once asks apiService.registerSmsPassword to send a code. The
 * call runs on the IO scheduler and is delivered on the main thread. A progress consumer runs on
 * subscribe, and CardsResponseConsumer and CardListErrorConsumer take success and failure. The
 * subscription stays in disposables until onDestroyView clears it. onCreate fetches the
 * activity-scoped AppViewModel first, and apiService must be set before onCreateView, where the
 * request is built from it.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.api.AuthApi;
import androidx.viewbinding.ViewBindings;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ru.gkgazoil.databinding.FragmentRedeemRegistrationCodeBinding;
import app.jalvofen.ui.MessageDialogFragment;
import app.jalvofen.ui.RedeemRegistrationCodeFragmentArgs;
import app.jalvofen.ui.RedeemRegistrationCodeFragmentBase;
import app.jalvofen.ui.RegistrationClickListener;

import adapters.CardListErrorConsumer;
import adapters.CardsResponseConsumer;
import adapters.RequestErrorConsumer;

import com.cydeto.jalvofen.retrofit.pojo.RequestRegisterSmsPassword;
import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import ru.gkgazoil.R;

public class RedeemRegistrationCodeFragment extends RedeemRegistrationCodeFragmentBase {

    public static final int INITIAL_VALUE = 0;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public AuthApi apiService;
    public AppViewModel viewModel;
    public FragmentRedeemRegistrationCodeBinding binding;
    /**
     * Taken from the navigation arguments in onCreateView; it stays null when the fragment was
     * opened without arguments.
     */
    public String phoneNumber;

    /**
     * Shows a MessageDialogFragment on the activity's support fragment manager under the tag
     * "messageDialog". The tag does not stop repeats, so each call adds another dialog. As with
     * any DialogFragment.show, calling it after the activity has saved its state throws
     * IllegalStateException.
     */
    public static void showMessageDialog(String message, FragmentActivity activity) {
        MessageDialogFragment dialog = new MessageDialogFragment(message);
        dialog.show(activity.getSupportFragmentManager(), "messageDialog");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to the activity, so this returns the same AppViewModel that other
        // fragments of that activity get; requireActivity throws if the fragment is not attached.
        viewModel = new ViewModelProvider(requireActivity()).get(AppViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_redeem_registration_code, container, false);
        // Remembers which required view was not found, so the exception at the end can name it;
        // the lookups run in order and the first one that fails decides the message.
        int id;
        TextView descriptionTextView =
                ViewBindings.findChildViewById(view, R.id.get_code_description__redeem_registration_code_fragment__text_view);
        if (descriptionTextView != null) {
            LinearProgressIndicator linearProgressIndicator =
                    ViewBindings.findChildViewById(view, R.id.registration_code_fragment__linear_progress_indicator);
            if (linearProgressIndicator != null) {
                TextInputEditText codeEditText =
                        ViewBindings.findChildViewById(view, R.id.registration_code__redeem_registration_code_fragment_edit_text);
                if (codeEditText != null) {
                    Button button =
                            ViewBindings.findChildViewById(view, R.id.registration__redeem_registration_code_fragment__button);
                    if (button != null) {
                        // The cast assumes the layout's root is a ScrollView; any other root type
                        // throws ClassCastException here.
                        binding = new FragmentRedeemRegistrationCodeBinding((ScrollView) view, descriptionTextView,
                                linearProgressIndicator, codeEditText, button);
                        Bundle arguments = getArguments();
                        // Without arguments no phone number is known, so no code request is sent,
                        // yet the button below still gets its listener.
                        if (arguments != null) {
                            String phone = phoneNumber =
                                    RedeemRegistrationCodeFragmentArgs.fromBundle(arguments).getPhoneNumber();
                            // Requests the SMS password and handles the response on the main thread scheduler
                            Single subscribeOn = apiService
                                    .registerSmsPassword(new RequestRegisterSmsPassword(phone, ""))
                                    .subscribeOn(Schedulers.io());
                            Scheduler mainScheduler = AndroidSchedulers.mainThread();
                            Single observeOn = subscribeOn.observeOn(mainScheduler);
                            // RequestErrorConsumer shows the progress indicator when the request
                            // starts; the observer's consumers hide it.
                            RequestErrorConsumer progressConsumer = new RequestErrorConsumer(this, 1);
                            Single single = observeOn.doOnSubscribe(progressConsumer);
                            // The observer is built as its own object because subscribing a
                            // SingleObserver returns nothing; keeping the instance lets the same
                            // object be subscribed and then added to disposables.
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                                    new CardsResponseConsumer(this, 1),
                                    new CardListErrorConsumer(this, 1));
                            single.subscribe(observer);
                            // Keeping the observer in the bag lets onDestroyView() dispose of a request that
                            // is still running.
                            disposables.add(observer);
                        }
                        button.setOnClickListener(new RegistrationClickListener(this, 1));
                        // binding.rootView is the inflated view itself, now reached through the
                        // binding.
                        return binding.rootView;
                    }
                    id = R.id.registration__redeem_registration_code_fragment__button;
                } else {
                    id = R.id.registration_code__redeem_registration_code_fragment_edit_text;
                }
            } else {
                id = R.id.registration_code_fragment__linear_progress_indicator;
            }
        } else {
            id = R.id.get_code_description__redeem_registration_code_fragment__text_view;
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // numeric id into its package, type and entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        // Disposes of the pending SMS request so its consumers stop running for this fragment's
        // view; clearing leaves the container open for the requests of a view made again.
        disposables.clear();
        super.onDestroyView();
    }

}
