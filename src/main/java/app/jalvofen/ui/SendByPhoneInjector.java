package app.jalvofen.ui;

/**
 * Injects the given SendByPhoneFragment (the send-by-phone tab).
 */
public interface SendByPhoneInjector {
   void inject(SendByPhoneFragment fragment);
}
