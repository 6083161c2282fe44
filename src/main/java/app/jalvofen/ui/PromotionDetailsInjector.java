package app.jalvofen.ui;

/**
 * Injects the promotion details screen; it has no members to inject.
 */
public interface PromotionDetailsInjector {
    void injectPromotionDetails();
}
