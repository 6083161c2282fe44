/*
 * Callback interface whose generic send takes a value and a Kotlin Continuation.
 */
package app.effect;

import kotlin.coroutines.Continuation;

public interface EffectCollector<R> {

    <B> Object send(R r, Continuation<? super B> c);

}
