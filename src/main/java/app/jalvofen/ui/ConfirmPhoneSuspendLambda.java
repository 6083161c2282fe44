/*
 * One-argument suspend lambda with an empty body that completes with Unit. invoke treats its
 * argument as the completion continuation and returns Unit directly, without going through
 * invokeSuspend. create builds a fresh instance for the coroutine machinery, and its invokeSuspend
 * rethrows a failed Result or otherwise returns Unit.
 */
package app.jalvofen.ui;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.cydeto.jalvofen.fragments.ConfirmPhoneDialogFragment$onCreateView$3$2$1", f = "ConfirmPhoneDialogFragment.kt", l = {}, m = "invokeSuspend")
public final class ConfirmPhoneSuspendLambda extends SuspendLambda implements Function1<Object, Object> {

    @Override
    public final Object invoke(final Object p1) {
        final Continuation completion = (Continuation) p1;
        new ConfirmPhoneSuspendLambda(completion);
        final Unit unit = Unit.INSTANCE;
        // Unit is never a failed Result, so this check does not throw.
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    public ConfirmPhoneSuspendLambda(final Continuation<? super ConfirmPhoneSuspendLambda> cont) {
        super(1, (Continuation) cont);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(final Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ConfirmPhoneSuspendLambda((Continuation) completion);
    }

}
