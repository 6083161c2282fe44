/*
 * Two-argument suspend lambda that turns a shifted value into Either.Left. invoke(value,
 * continuation) calls create, which builds a new instance bound to the continuation and stores the
 * value in shiftedValue. It then runs that instance's invokeSuspend with Unit, which returns the
 * Left at once without suspending. The receiver's own fields are left unchanged by invoke, so it
 * can be invoked again.
 */
package app.effect;

import kotlin.ResultKt;

import arrow.core.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "arrow.core.continuations.Effect$toEither$2", f = "Effect.kt", l = {}, m = "invokeSuspend")
public final class ToEitherLeftContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // The value returned when this effect is shifted
    public Object shiftedValue;

    public ToEitherLeftContinuation(final Continuation<? super ToEitherLeftContinuation> cont) {
        super(2, (Continuation) cont);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Rethrows if resumed with a failed Result; the Unit passed from invoke is never one.
        ResultKt.throwOnFailure(result);

        return new Either.Left<>(shiftedValue);
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        ToEitherLeftContinuation cont = new ToEitherLeftContinuation((Continuation<? super ToEitherLeftContinuation>) completion);
        cont.shiftedValue = value;
        return (Continuation<Unit>) (Continuation) cont;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToEitherLeftContinuation) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

}
