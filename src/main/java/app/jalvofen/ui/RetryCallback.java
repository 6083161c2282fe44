package app.jalvofen.ui;

/**
 * Callback fired when the user asks to retry.
 */
public interface RetryCallback {
    void onRetry();
}
