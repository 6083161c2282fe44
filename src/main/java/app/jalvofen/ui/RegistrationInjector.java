package app.jalvofen.ui;

/**
 * Injects the registration screen; it has no members to inject.
 */
public interface RegistrationInjector {
    void injectRegistration();
}
