package app.jalvofen.ui;

/**
 * Injects the goods screen; it has no members to inject.
 */
public interface GoodsInjector
{
	void injectGoods();
}
