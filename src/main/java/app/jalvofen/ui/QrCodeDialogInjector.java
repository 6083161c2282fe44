package app.jalvofen.ui;

/**
 * Injects the QR code dialog; it has no members to inject.
 */
public interface QrCodeDialogInjector {
    void injectQrCodeDialog();
}
