package app.viewmodel.coroutines

import com.cydeto.jalvofen.viewmodel.PromotionsViewModel

internal class PromotionsListConsumer<T>(
    private val viewModel: PromotionsViewModel
) : be.d_2<T> {
    override fun accept(value: T) {
        // Throws ClassCastException if the emitted value is not a List.
        val list = value as List<*>
        viewModel.promotionsLiveData.k(list)
    }
}
