/*
 * Its send never returns: it throws ShortCircuit carrying the tag, value and handler, which
 * ResultRethrower catches to run that handler.
 */
package app.viewmodel.coroutines

import app.effect.EffectCollector
import app.effect.EffectToken
import app.effect.ShortCircuit

class ExceptionThrowingHandler<R>(
    private val tag: EffectToken,
    private val handler: (R) -> Unit
) :
    EffectCollector<R> {
    override suspend fun <B> send(value: R): B {
        throw ShortCircuit(tag, value, handler)
    }
}
