package app.jalvofen.ui;

public interface NewsTabInjector {
    /**
     * Injects the news tab of the news pager; it has no members to inject.
     */
    void injectNewsTab();
}
