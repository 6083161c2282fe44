/*
 * Rx success consumer that hides the progress indicator, marks the user signed in, and navigates
 * from the login code screen to the main screen with an empty bundle.
 */
package app.jalvofen.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import com.cydeto.jalvofen.retrofit.pojo.ResponseUser
import io.reactivex.rxjava3.functions.Consumer
import ru.gkgazoil.R

class RedeemLoginSuccessConsumer(
    private val fragment: RedeemLoginCodeFragment
) : Consumer<Any> {

    override fun accept(user: Any) {
        // The value must be a ResponseUser or the cast throws; none of its fields are read.
        user as ResponseUser

        fragment.binding.progressIndicator.visibility = View.INVISIBLE
        fragment.appViewModel.updateSignedIn(true)

        Bundle().also {
            Navigation.findNavController(fragment.requireView())
                .navigate(R.id.action_redeemLoginCode_to_mainFragment, it)
        }
    }
}
