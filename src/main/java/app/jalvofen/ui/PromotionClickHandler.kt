/*
 * Serves two click actions chosen by type: 0 sends the user from login to the redeem-code screen,
 * and any other value adds the shown promotion to the cart. Host and payload are cast for each
 * action, so a mismatched pair throws on click.
 */
package app.jalvofen.ui

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.viewmodel.coroutines.PromotionsErrorConsumer
import app.viewmodel.coroutines.PromotionsListConsumer
import com.cydeto.jalvofen.fragments.LogInFragment
import com.cydeto.jalvofen.fragments.PromotionDetailsFragment
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import widget.ButtonState

class PromotionClickHandler(
        private val type: Int,
        private val host: Fragment?,
        private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            REDEEM_CODE -> handleRedeemCode()
            else -> handleAddToCart()
        }
    }

    private fun handleRedeemCode() {
        val fragment = host as LogInFragment
        val promotionCodeInput = payload as EditText
        // Focus leaves the code input before the screen navigates away.
        promotionCodeInput.clearFocus()
        fragment.navigateToRedeemCode(false)
    }

    private fun handleAddToCart() {
        val fragment = host as PromotionDetailsFragment
        val currentPromotion = payload as GetPromotionsResponse
        fragment.binding.actionButton.changeState(ButtonState.PROGRESS)
        val viewModel = fragment.viewModel
        // Mutates the passed promotion, so value 1 and no image are sent, and the caller's object
        // keeps those changes.
        currentPromotion.setValue(1)
        currentPromotion.setImage(null)
        // Runs on the io scheduler and delivers to the view model's consumers on the main thread;
        // the subscription joins the view model's disposables.
        viewModel.repository.addPromotionToCart(currentPromotion, currentPromotion.getKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        PromotionsListConsumer(viewModel),
                        PromotionsErrorConsumer(viewModel)
                )
                .also { viewModel.disposables.add(it) }
    }

    companion object {
        private const val REDEEM_CODE: Int = 0
    }
}
