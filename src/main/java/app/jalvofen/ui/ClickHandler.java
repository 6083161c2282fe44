package app.jalvofen.ui;

/**
 * Callback with no arguments, run when a click happens.
 */
public interface ClickHandler
{
	void onClick();
}
