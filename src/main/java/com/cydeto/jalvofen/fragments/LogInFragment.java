/*
 * Collects a phone number for login and moves to the code-redeeming screen. onCreateView resets
 * phoneDigits and finds the NavController from the host activity. It installs a phone input mask
 * with a LogInFragmentCallback on the phone field and attaches click listeners to the two buttons
 * and two links. navigateToRedeemCode later reads phoneDigits, which nothing else in this class
 * writes, and navigates with the phone number and the haveCode flag as arguments.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.jalvofen.ui.FragmentClickListener2;
import app.jalvofen.ui.HiltLogInFragmentBase;
import app.jalvofen.ui.LogInFragmentCallback;
import app.jalvofen.ui.LogInClickListener;
import app.jalvofen.ui.LogInPromoteClickListener;
import app.jalvofen.ui.PromotionClickHandler;

import java.util.HashMap;

import androidx.navigation.NavController;

import com.cydeto.jalvofen.NavHostFragmentKtKt;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import ru.gkgazoil.R;

/**
 * Fragment for entering phone for log in token
 */
public class LogInFragment extends HiltLogInFragmentBase {
    public NavController navController;
    public static final int initialState;
    public String phoneDigits;

    static {
        initialState = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Cleared on each view creation, so navigateToRedeemCode does nothing until digits are
        // stored again.
        phoneDigits = "";
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        navController = NavHostFragmentKtKt.findNavController(requireActivity());

        EditText userPhone = view.findViewById(R.id.user_phone__login_fragment);
        Button getLogInCode = view.findViewById(R.id.get_login_code__button__login_fragment);
        Button haveCode = view.findViewById(R.id.have_login_code__button__login_fragment);
        TextView loyaltyLink = view.findViewById(R.id.login_loyalty_program_rules__login_fragment__text_view);
        TextView signUpLink = view.findViewById(R.id.sign_up_link__login_fragment__text_view);

        loyaltyLink.setOnClickListener(new LogInPromoteClickListener(this));
        signUpLink.setOnClickListener(new FragmentClickListener2(2, this));

        // In the mask each [0] is one required digit, so the field takes the +7 prefix plus ten
        // digits in the form +7 (000) 000-00-00.
        MaskedTextChangedListener.Companion.installOn(userPhone, "+7 ([000]) [000]-[00]-[00]", new LogInFragmentCallback(this));

        getLogInCode.setOnClickListener(
                new PromotionClickHandler(0, this, userPhone)
        );
        haveCode.setOnClickListener(new LogInClickListener(this, userPhone));

        return view;
    }

    public final void navigateToRedeemCode(Boolean haveCode) {
        // An empty phoneDigits skips navigation entirely, with no message.
        if (!phoneDigits.equals("")) {
            // parseLong drops leading zeros and throws NumberFormatException on non-digit text;
            // for example "9001234567" gives "+79001234567".
            String phoneNumber = "+7" + Long.parseLong(phoneDigits);
            // Unboxing makes a null haveCode throw NullPointerException here.
            boolean haveCodeValue = haveCode;
            HashMap<String, Object> arguments = new HashMap<>();
            if (phoneNumber == null) {
                throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
            }
            arguments.put("phoneNumber", phoneNumber);
            arguments.put("haveCode", haveCodeValue);

            Bundle bundle = new Bundle();
            if (arguments.containsKey("phoneNumber")) {
                bundle.putString("phoneNumber", (String) arguments.get("phoneNumber"));
            }
            if (arguments.containsKey("haveCode")) {
                bundle.putBoolean("haveCode", (Boolean) arguments.get("haveCode"));
            }

            // The bundle carries the keys phoneNumber (String) and haveCode (boolean) for the
            // redeem-code destination.
            navController.navigate(R.id.action_loginFragment_to_redeemLoginCode, bundle, null);
        }
    }
}
