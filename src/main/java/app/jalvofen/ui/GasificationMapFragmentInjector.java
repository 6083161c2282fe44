package app.jalvofen.ui;

/**
 * Injects the gasification map screen; it has no members to inject.
 */
public interface GasificationMapFragmentInjector {
   void injectGasificationMapFragment();
}
