/*
 * Click handler that turns the phone digits held by a RegistrationFragment into a full number and
 * navigates to the redeem-registration-code destination with it under "phoneNumber".
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cydeto.jalvofen.fragments.RegistrationFragment;

import androidx.navigation.NavController;

import java.util.HashMap;

import ru.gkgazoil.R;

public final class RegistrationSubmitListener implements View.OnClickListener {

  public final EditText phoneField;
  public final RegistrationFragment fragment;

  public RegistrationSubmitListener(RegistrationFragment fragment, EditText phoneField) {
    this.fragment = fragment;
    this.phoneField = phoneField;
  }

  @Override
  public final void onClick(View view) {
    phoneField.clearFocus();
    String phoneInput = fragment.phoneInput;
    // Empty input does nothing. parseLong drops leading zeros, so "0912" becomes "+7912", and it
    // throws NumberFormatException for text that is not a long.
    if (!phoneInput.equals("")) {
      String formattedPhoneNumber =
          "+7" + Long.parseLong(phoneInput);
      HashMap hashMap = new HashMap();
      if (formattedPhoneNumber == null) {
        throw new IllegalArgumentException(
            "Argument \"phoneNumber\" is marked as non-null but was passed a" +
            " null value.");
      }
      hashMap.put("phoneNumber", formattedPhoneNumber);
      NavController navController = fragment.navController;
      // The Bundle carries the number as a String under "phoneNumber".
      Bundle bundle = new Bundle();
      if (hashMap.containsKey("phoneNumber")) {
        bundle.putString("phoneNumber", (String) hashMap.get("phoneNumber"));
      }
      navController.navigate(
          R.id.action_registrationFragment_to_redeemRegistrationCodeFragment, bundle, null);
    }
  }
}
