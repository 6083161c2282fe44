package app.jalvofen.ui;

/**
 * Injects the all-news tab; it has no members to inject.
 */
public interface AllNewsInjector
{
	void injectAllNews();
}
