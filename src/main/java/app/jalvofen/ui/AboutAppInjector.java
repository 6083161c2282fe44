package app.jalvofen.ui;

/**
 * Injects the about screen; it has no members to inject.
 */
public interface AboutAppInjector {
    void injectAboutApp();
}
