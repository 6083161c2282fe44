package app.jalvofen.ui;

/**
 * Single no-argument callback, so a lambda can implement it.
 */
public interface UnitCallbackI {
    void getAppViewModel();
}
