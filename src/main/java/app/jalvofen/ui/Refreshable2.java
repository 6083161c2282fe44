/*
 * One-method callback for objects that can be told to refresh themselves.
 */
package app.jalvofen.ui;

public interface Refreshable2
{
	void refresh();
}
