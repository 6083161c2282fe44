package app.jalvofen.ui;

/**
 * Injects the coupon barcode sheet; it has no members to inject.
 */
public interface CouponBarCodeInjector
{
	void injectCouponBarCode();
}
