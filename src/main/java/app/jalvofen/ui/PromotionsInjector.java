package app.jalvofen.ui;

public interface PromotionsInjector {
    /**
     * Injects the promotions screen; it has no members to inject.
     */
    void injectPromotions();
}
