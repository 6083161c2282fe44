package app.jalvofen.ui;

public interface Refreshable5 {
    /**
     * Single-method contract; each implementer decides what refresh does.
     */
    void refresh();
}
