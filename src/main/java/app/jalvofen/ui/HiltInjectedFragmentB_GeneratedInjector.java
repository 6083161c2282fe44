package app.jalvofen.ui;

/**
 * Injects the company events page; it has no members to inject.
 */
public interface HiltInjectedFragmentB_GeneratedInjector {
    void injectCompanyEventsFragment2();
}
