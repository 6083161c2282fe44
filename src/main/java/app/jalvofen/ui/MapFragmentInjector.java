package app.jalvofen.ui;

/**
 * Injects the stations map screen; it has no members to inject.
 */
public interface MapFragmentInjector {
    void injectMapFragment();
}
