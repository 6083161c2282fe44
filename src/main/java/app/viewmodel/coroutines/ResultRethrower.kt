/*
 * Continuation that ends an effect block: a ShortCircuit with a matching token runs its handler on
 * the carried value, other failures are rethrown, and a successful result is ignored.
 */
package app.viewmodel.coroutines

import app.effect.EffectToken
import app.effect.ShortCircuit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class ResultRethrower(
    private val tag: EffectToken
) :
    Continuation<Any?> {
    override val context = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // A ShortCircuit with a different token is rethrown rather than handled here.
            if (exception is ShortCircuit && tag == exception.token) {
                @Suppress("UNCHECKED_CAST")
                val handler = exception.handler as (Any?) -> Unit
                handler(exception.value)
            } else {
                throw exception
            }
        }
    }
}
