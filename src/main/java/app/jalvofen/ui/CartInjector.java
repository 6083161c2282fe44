package app.jalvofen.ui;

/**
 * Injects the cart screen; it has no members to inject.
 */
public interface CartInjector {
    void injectCart();
}
