/*
 * Shows the goods progress bar while loading is true and hides it otherwise; INVISIBLE keeps the
 * bar's layout space.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.GoodsFragment
import com.google.android.material.progressindicator.LinearProgressIndicator

class GoodsLoadingVisibilityLambda(private val fragment: GoodsFragment) : (Boolean) -> Unit {
	override fun invoke(loading: Boolean) {
		fragment.binding.progressIndicator.visibility = if (loading) LinearProgressIndicator.VISIBLE else LinearProgressIndicator.INVISIBLE
	}


}
