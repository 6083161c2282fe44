package app.jalvofen.ui;

/**
 * HiltOfficesMapFragmentBase calls this at most once per instance, guarded by its injected flag.
 */
public interface OfficesMapInjector {
    void injectOfficesMap();
}
