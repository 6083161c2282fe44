package app.jalvofen.ui

import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.functions.Predicate

class PromotionKeyFilter<T>(private val key: Int) : Predicate<Any> {
    override fun test(i: Any): Boolean {
        val item = i as GetPromotionsResponse
        val k = item.key
        // Items with a null key never match, whatever key is given.
        return if (k != null) k == key else false
    }

}
