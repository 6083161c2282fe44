package app.jalvofen.ui;

public interface Dismissable3 {
    /**
     * Single-method contract; each implementer defines what dismiss does.
     */
    void dismiss();
}
