package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment

class RedeemLoginLoadingConsumer<T>(private val fragment: RedeemLoginCodeFragment) : be.d_2<Any?> {
	override fun accept(value: Any?) {
		// The cast only checks the type. The value itself is not used.
		value as zd.b_2
		fragment.binding.progressIndicator.visibility = View.VISIBLE
	}
}
