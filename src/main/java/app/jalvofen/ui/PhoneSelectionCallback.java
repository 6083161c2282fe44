package app.jalvofen.ui;

/**
 * Single-method callback handed the SendByPhoneFragment as its argument.
 */
public interface PhoneSelectionCallback {
   void onPhoneSelected(SendByPhoneFragment fragment);
}
