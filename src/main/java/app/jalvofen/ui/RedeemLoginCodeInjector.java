/*
 * One-method interface that takes a RedeemLoginCodeFragment to inject into.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment;

public interface RedeemLoginCodeInjector
{
	void inject(RedeemLoginCodeFragment redeemLoginCodeFragment);
}
