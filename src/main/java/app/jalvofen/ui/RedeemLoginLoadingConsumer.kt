/*
 * doOnSubscribe hook for the login request: on subscribe it shows the login fragment's progress
 * indicator and ignores the Disposable it receives.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class RedeemLoginLoadingConsumer(private val fragment: RedeemLoginCodeFragment) : Consumer<Any?> {
	override fun accept(value: Any?) {
		value as Disposable
		fragment.binding.progressIndicator.visibility = View.VISIBLE
	}
}
