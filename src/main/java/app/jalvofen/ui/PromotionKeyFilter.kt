/*
 * Rx predicate that keeps promotions whose key equals the given key. A null key never matches, and
 * a value that is not a promotion fails the cast.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.functions.Predicate

class PromotionKeyFilter<T>(private val key: Int) : Predicate<Any> {
    override fun test(value: Any): Boolean {
        val item = value as GetPromotionsResponse
        val itemKey = item.key
        return if (itemKey != null) itemKey == key else false
    }

}
