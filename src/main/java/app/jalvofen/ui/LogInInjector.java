package app.jalvofen.ui;

/**
 * Injects the login screen; it has no members to inject.
 */
public interface LogInInjector {
    void injectLogIn();
}
