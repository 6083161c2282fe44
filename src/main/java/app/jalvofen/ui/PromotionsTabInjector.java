package app.jalvofen.ui;

/**
 * Injects the promotions tab of the news pager; it has no members to inject.
 */
public interface PromotionsTabInjector {
    void injectPromotionsTab();
}
