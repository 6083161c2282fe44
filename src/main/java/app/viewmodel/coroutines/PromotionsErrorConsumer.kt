package app.viewmodel.coroutines

import android.util.Log
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException

internal class PromotionsErrorConsumer<T>(
    private val viewModel: PromotionsViewModel
) : Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        // Only retrofit2.HttpException with code equal to 401 sets the unauthorized flag; every error is logged.
        if (error is HttpException && error.code() == 401) {
            viewModel.unauthorizedLiveData.value = true
        }
        Log.e("MyLogs", "Error", error)
    }
}
