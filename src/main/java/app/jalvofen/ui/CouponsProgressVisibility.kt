package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CouponsFragment
import android.view.View

class CouponsProgressVisibility(private val fragment: CouponsFragment) : Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        val binding = fragment.binding
        val view = binding.progressBar
        // INVISIBLE rather than GONE, so hiding the bar keeps its layout space.
        val v = if (booleanValue) View.VISIBLE else View.INVISIBLE
        view.setVisibility(v)
    }
}
