package app.jalvofen.ui;

/**
 * Callback for a dismissal. It takes no arguments and returns nothing.
 */
public interface DismissListener {
    public void getKeepPopup();
}
