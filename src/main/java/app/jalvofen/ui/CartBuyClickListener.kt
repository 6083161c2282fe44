/*
 * Positive-button handler for the cart checkout dialog. It turns the view model's cart entries
 * into a coupon request body and posts it for the promotion key taken from the fragment arguments.
 * The reply goes to the cart success and error consumers on the main thread. The view model holds
 * all shared state: the progress flags, the cart items, the repository and the disposables that
 * keep the subscription.
 */
package app.jalvofen.ui

import android.content.DialogInterface
import app.viewmodel.coroutines.CartErrorConsumer
import app.viewmodel.coroutines.CartSuccessConsumer
import com.cydeto.jalvofen.fragments.CartFragment
import com.cydeto.jalvofen.retrofit.pojo.CartItem
import com.cydeto.jalvofen.retrofit.pojo.PostCouponsBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CartBuyClickListener(val fragment: CartFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val args = CartFragmentArgs.fromBundle(fragment.requireArguments())
        val viewModel = fragment.viewModel
        val couponKey = args.promotionKey
        viewModel.buyProgress.value = false
        val cartItems = viewModel.cartItems.value
        // With no cart items nothing is posted, and checkingOut keeps its old value.
        if (cartItems != null) {
            viewModel.checkingOut.value = true
            val couponsBody = PostCouponsBody()
            val itemsObservable = Observable.fromIterable(cartItems)
            // Each entry becomes one CartItem holding the good key and the quantity; for example,
            // key 15 with quantity 2 gives key 15 and amount 2.
            val cartLines = itemsObservable.map { entry ->
                CartItem().apply {
                    key = entry.good.key.toLong()
                    amount = entry.quantity.toLong()
                }
            }.toList()
            // blockingGet collects the mapped list on the calling thread before the body is built
            // into the request.
            couponsBody.setCart(cartLines.blockingGet())
            val checkoutResponse = viewModel.repository.postCheckoutBasket(couponKey, couponsBody)
            val checkoutObserver = checkoutResponse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CartSuccessConsumer(viewModel),
                    CartErrorConsumer(viewModel)
                )
            // The subscription is kept in the view model's disposables so it can be disposed
            // together with them.
            viewModel.disposables.add(checkoutObserver)
        }
    }

}
