/*
 * Shows the coupons progress bar for true. For false it makes the bar INVISIBLE rather than GONE,
 * so the bar keeps its layout space.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CouponsFragment
import android.view.View

class CouponsProgressVisibility(private val fragment: CouponsFragment) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        val binding = fragment.binding
        val view = binding.progressBar
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        view.setVisibility(visibility)
    }
}
