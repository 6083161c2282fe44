package app.jalvofen.ui;

/**
 * Injects the company events page; it has no members to inject.
 */
public interface CompanyEventsFragmentInjector {
    void injectCompanyEventsFragment();
}
