package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment

class AwaitSmsPasswordTask(private val wrapped: Any) : be.a_2, io.sentry.o0_2.b_2 {

	/**
	 * run() needs wrapped to be a RedeemLoginCodeFragment, while a() needs it to be an
	 * io.sentry.p0_2.
	 */
	override fun run() {
		val fragment = wrapped as RedeemLoginCodeFragment
		AwaitSmsDialogFragment().f0(fragment.P().o(), "awaitSmsPasswordDialogFragment")
		fragment.binding.progressIndicator.visibility = View.INVISIBLE
		fragment.binding.resultView.visibility = View.VISIBLE
	}

	override fun a(): Any? {
		return (wrapped as io.sentry.p0_2).y0()
	}
}
