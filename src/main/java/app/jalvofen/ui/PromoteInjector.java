package app.jalvofen.ui;

/**
 * Injects the loyalty rules screen; it has no members to inject.
 */
public interface PromoteInjector {
    void injectPromote();
}
