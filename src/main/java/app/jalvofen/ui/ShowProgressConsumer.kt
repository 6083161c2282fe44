/*
 * Rx consumer that expects a Disposable and shows the login code screen's progress indicator; any
 * other value fails the cast.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class ShowProgressConsumer<T>(
    private val fragment: RedeemLoginCodeFragment
) : Consumer<Any> {

    override fun accept(it: Any) {
        it as Disposable

        fragment.binding.progressIndicator.visibility = View.VISIBLE
    }
}
