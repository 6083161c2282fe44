package app.jalvofen.ui;

/**
 * Anything that can return to its initial state with one call.
 */
public interface Resettable
{
	void reset();
}
