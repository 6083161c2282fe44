/*
 * Kotlin suspend lambda taking no arguments besides its continuation, implemented as a Function1
 * over that continuation. create builds a fresh instance for the coroutine machinery, which then
 * runs invokeSuspend; invoke also ends with Unit.
 */
package app.jalvofen.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * Its body has no suspension points. It passes the incoming result to ResultKt.throwOnFailure and completes with
 * Unit.INSTANCE.
 */
@DebugMetadata(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$savePhone$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class SavePhoneContinuation extends SuspendLambda implements Function1<Object, Object> {
    public SavePhoneContinuation(Continuation<? super SavePhoneContinuation> continuation) {
        // Arity 1 matches Function1, whose single parameter is the completion continuation.
        super(1, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        new SavePhoneContinuation(completion);
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        // Double cast only adjusts the generic type; the new instance is bound to the given
        // completion.
        return (Continuation<Unit>) (Continuation) new SavePhoneContinuation((Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // $result carries what the coroutine was resumed with; a failure inside it surfaces as an
        // exception from this call.
        kotlin.ResultKt.throwOnFailure($result);
        return Unit.INSTANCE;
    }
}
