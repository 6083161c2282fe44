package app.jalvofen.ui;

/**
 * Injects the home screen; it has no members to inject.
 */
public interface MainFragmentInjector {
    void injectMainFragment();
}
