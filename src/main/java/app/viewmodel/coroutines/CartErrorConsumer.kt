package app.viewmodel.coroutines

import android.util.Log
import com.cydeto.jalvofen.viewmodel.CartViewModel
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException

/**
 * The checkout failed: a 401 marks the cart unauthorized, any other error is shown with the
 * server's message (for example, not enough bonuses) or the error's own.
 */
internal class CartErrorConsumer(
    private val viewModel: CartViewModel
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.checkingOut.value = false
        if (error is HttpException && error.code() == 401) {
            viewModel.unauthorized.value = true
        } else {
            viewModel.errorMessage.value =
                (error as? HttpException)?.response()?.errorBody()?.string() ?: error.localizedMessage
        }
        Log.e("MyLogs", "Error on checkout", error)
    }
}
