package app.jalvofen.ui;

/**
 * Injects the given ConfirmPhoneDialogFragment.
 */
public interface ConfirmPhoneDialogInjector {
    void inject(ConfirmPhoneDialogFragment fragment);
}
