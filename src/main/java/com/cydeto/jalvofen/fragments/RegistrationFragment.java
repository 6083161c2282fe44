/*
 * Builds the phone entry step of registration: it inflates the layout, fetches the activity's
 * NavController and resets phoneInput to an empty string on every view creation. It then wires
 * three views: the phone field gets an input mask reporting to RegistrationPhoneListener, the
 * rules text gets RulesOrPasswordToggleClick, and the submit button gets
 * RegistrationSubmitListener together with the field itself.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.cydeto.jalvofen.NavHostFragmentKtKt;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import app.jalvofen.ui.InjectableRegistrationFragment;
import app.jalvofen.ui.RulesOrPasswordToggleClick;
import app.jalvofen.ui.RegistrationPhoneListener;
import app.jalvofen.ui.RegistrationSubmitListener;

import ru.gkgazoil.R;

public class RegistrationFragment extends InjectableRegistrationFragment {

    public static final int INITIAL_VALUE = 0;

    public String phoneInput;
    public NavController navController;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_registration, container, false);
        phoneInput = "";
        navController = NavHostFragmentKtKt.findNavController(requireActivity());
        final EditText editText = view.findViewById(R.id.user_phone__registration_fragment);
        final Button registrationButton =
                view.findViewById(R.id.get_registration_code__button__registration_fragment);
        final TextView jalvofenRulesTextView =
                view.findViewById(R.id.registration_loyalty_program_rules__registration_fragment__text_view);
        // These lookups are not null-checked, so a layout lacking one of the ids fails with
        // NullPointerException when its listener is set.
        jalvofenRulesTextView.setOnClickListener(new RulesOrPasswordToggleClick(this, 0));
        // Text outside brackets is fixed and each [0] slot takes one required digit, so the field
        // takes ten digits after the fixed prefix: 3, 3, 2 and 2.
        MaskedTextChangedListener.Companion.installOn(editText, "+7 ([000]) [000]-[00]-[00]",
                new RegistrationPhoneListener(this));
        registrationButton.setOnClickListener(new RegistrationSubmitListener(this, editText));
        return view;
    }

}
