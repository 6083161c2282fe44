/*
 * RxJava consumer that casts each emitted value to a promotions list and sets promotionsLiveData
 * to it; a non-List value throws ClassCastException.
 */
package app.viewmodel.coroutines

import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import com.cydeto.jalvofen.viewmodel.PromotionsViewModel
import io.reactivex.rxjava3.functions.Consumer

internal class PromotionsListConsumer<T>(
    private val viewModel: PromotionsViewModel
) : Consumer<T> {
    override fun accept(value: T) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<GetPromotionsResponse>
        viewModel.promotionsLiveData.value = list
    }
}
