/*
 * Kotlin suspend lambda of one parameter whose body only completes: every entry point returns Unit
 * without suspending.
 */
package com.cydeto.jalvofen.fragments;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$sendNewAvatar$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class SendNewAvatarLambda extends SuspendLambda implements Function1<Object, Object> {

    /**
     * The lambda as AppViewModel.reauthorize takes it, before any continuation.
     */
    public SendNewAvatarLambda() {
        this(null);
    }

    public SendNewAvatarLambda(Continuation<? super SendNewAvatarLambda> continuation) {
        // The 1 passed to SuspendLambda is the lambda's arity, matching Function1.
        super(1, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        new SendNewAvatarLambda(continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Hands the coroutine machinery a fresh instance bound to the given continuation, so each
        // run has its own state.
        return (Continuation<Unit>) (Continuation) new SendNewAvatarLambda((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the resumed value is a failed Result; any other value is
        // ignored and the lambda finishes with Unit.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

}
