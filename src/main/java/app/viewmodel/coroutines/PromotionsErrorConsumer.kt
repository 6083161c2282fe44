package app.viewmodel.coroutines

import android.util.Log
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel

internal class PromotionsErrorConsumer<T>(
    private val viewModel: PromotionsViewModel
) : be.d_2<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        // Only dh.k_2 with e equal to 401 sets the unauthorized flag; every error is logged.
        if (error is dh.k_2 && error.e == 401) {
            viewModel.unauthorizedLiveData.k(true)
        }
        Log.e("MyLogs", "Error", error)
    }
}
