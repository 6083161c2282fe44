package controls;

/**
 * What DialogClickListener runs for a kind other than its preset amount and the map dialog.
 */
public interface ClickHandler {
    void handleClick();
}
