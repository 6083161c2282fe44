package app.jalvofen.ui;

/**
 * Single-method callback that hands over a SendBonusBetweenSelfFragment.
 */
public interface ResultCallback {
    void onResult(SendBonusBetweenSelfFragment result);
}
