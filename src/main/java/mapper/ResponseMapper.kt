package mapper

import app.jalvofen.ui.PromotionCallbacks
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps the promotions of the getPromotions() response that PromotionCallbacks lets through: those
 * with a key other than -1242.
 */
class ResponseMapper : Function<List<GetPromotionsResponse>, List<GetPromotionsResponse>> {
    override fun apply(promotions: List<GetPromotionsResponse>): List<GetPromotionsResponse> =
        Observable.fromIterable(promotions).filter(PromotionCallbacks()).toList().blockingGet()
}
