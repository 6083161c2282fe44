package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import io.reactivex.rxjava3.functions.Action
import io.sentry.JsonObjectReader
import ru.gkgazoil.databinding.FragmentRedeemLoginCodeBinding

class AwaitSmsPasswordTask(private val wrapped: Any) : Action {

	/**
	 * run() needs wrapped to be a RedeemLoginCodeFragment, while nextValue() needs it to be an
	 * io.sentry.JsonObjectReader.
	 */
	override fun run() {
		val fragment = wrapped as RedeemLoginCodeFragment
		AwaitSmsDialogFragment().show(fragment.requireActivity().supportFragmentManager, "awaitSmsPasswordDialogFragment")
		fragment.binding.progressIndicator.visibility = View.INVISIBLE
		fragment.binding.statusView.visibility = View.VISIBLE
	}

	// Sentry's JSON reader lambda (its NextValue interface is package-private in io.sentry).
	fun nextValue(): Any? {
		return (wrapped as JsonObjectReader).nextString()
	}
}
