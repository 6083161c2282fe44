/*
 * Callback interface whose emit receives an Arrow Either result together with a Kotlin
 * Continuation.
 */
package app.effect;

import arrow.core.Either;

import kotlin.coroutines.Continuation;

public interface EffectResultHandler<R> {

    <B> Object emit(final Either<? extends R, ? extends B> result, final Continuation<? super B> cont);

}
