package app.jalvofen.ui;

/**
 * Injects the news screen; it has no members to inject.
 */
public interface NewsEntryPoint {
    void injectNews();
}
