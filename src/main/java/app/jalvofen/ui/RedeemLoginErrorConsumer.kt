/*
 * Rx error consumer for the login code screen. It hides the progress indicator and status view and
 * shows a dialog: the not-registered-number message for HTTP 412, and the general error message
 * for anything else.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import ru.gkgazoil.R

class RedeemLoginErrorConsumer(
    private val fragment: RedeemLoginCodeFragment
) : Consumer<Any> {

    override fun accept(t: Any) {
        // The cast throws if the value is not a Throwable.
        t as Throwable

        if(t is HttpException && t.code() == 412){
            fragment.binding.progressIndicator.visibility = View.INVISIBLE
            fragment.showMessageDialog(
                fragment.requireContext().getString(R.string.not_registered_number)
            )
            fragment.binding.statusView.visibility = View.INVISIBLE
        } else {
            fragment.binding.progressIndicator.visibility = View.INVISIBLE
            fragment.showMessageDialog(
                fragment.requireContext().getString(R.string.error)
            )
            fragment.binding.statusView.visibility = View.INVISIBLE
        }
    }
}
