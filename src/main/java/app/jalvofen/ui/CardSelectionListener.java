package app.jalvofen.ui;

/**
 * Single-method callback that is given the ConfirmPhoneDialogFragment instance.
 */
public interface CardSelectionListener {
    void onCardSelected(ConfirmPhoneDialogFragment fragment);
}
