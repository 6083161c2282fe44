package app.jalvofen.ui;

/**
 * Anything that can be closed with one no-argument call.
 */
public interface Dismissable2
{
	void dismiss();
}
