/*
 * Rx filter that keeps only promotion responses whose key equals the expected key; a null key
 * never matches.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.functions.Predicate

class PromotionKeyMatcher<T>(private val expectedKey: Int) : Predicate<Any?> {
    override fun test(value: Any?): Boolean {
        val key = (value as GetPromotionsResponse).getKey()

        return if (key != null) (key == expectedKey) else false
    }
}
