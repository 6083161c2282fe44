/*
 * Two-argument suspend lambda that turns a completed value into Either.Right. invoke(value,
 * continuation) goes through create, which makes a new instance tied to that continuation and puts
 * the value in completedValue. It then calls the new instance's invokeSuspend with Unit, so the
 * Right is returned directly with no suspension. The receiver itself is not modified, so repeated
 * invocations do not interfere with each other.
 */
package app.effect;

import kotlin.ResultKt;

import arrow.core.Either;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "arrow.core.continuations.Effect$toEither$3", f = "Effect.kt", l = {}, m = "invokeSuspend")
public final class ToEitherRightContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // The value returned on valid completion of Effect
    public Object completedValue;

    public ToEitherRightContinuation(final Continuation<? super ToEitherRightContinuation> cont) {
        super(2, (Continuation) cont);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed Result is rethrown here; invoke always passes Unit, which is not a failure.
        ResultKt.throwOnFailure(result);

        return new Either.Right<>(completedValue);
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        ToEitherRightContinuation cont = new ToEitherRightContinuation((Continuation<? super ToEitherRightContinuation>) completion);
        cont.completedValue = value;

        return (Continuation<Unit>) (Continuation) cont;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToEitherRightContinuation) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

}
