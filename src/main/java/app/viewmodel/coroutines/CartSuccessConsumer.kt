package app.viewmodel.coroutines

import com.cydeto.jalvofen.viewmodel.CartViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The checkout went through: the success dialog is shown (purchaseSucceeded) and the progress ends.
 */
internal class CartSuccessConsumer<T>(
    private val viewModel: CartViewModel
) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.checkingOut.value = false
        viewModel.purchaseSucceeded.value = true
    }
}
