package app.jalvofen.ui;

/**
 * Injects the map actions dialog; it has no members to inject.
 */
public interface MapActionsDialogInjector {
    void injectMapActionsDialog();
}
