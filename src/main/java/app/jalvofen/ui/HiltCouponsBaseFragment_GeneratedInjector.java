package app.jalvofen.ui;

/**
 * Injects the coupons screen; it has no members to inject.
 */
public interface HiltCouponsBaseFragment_GeneratedInjector {
    void injectCouponsFragment();
}
