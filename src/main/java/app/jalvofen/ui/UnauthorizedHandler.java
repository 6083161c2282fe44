/*
 * A Kotlin coroutine body that takes one continuation argument and does no work. It rethrows a
 * failed start result and otherwise finishes with Unit. create and invoke each build a fresh
 * instance around the given continuation; invoke then runs it straight away with Unit.
 */
package app.jalvofen.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$onViewCreated$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class UnauthorizedHandler extends SuspendLambda implements Function1<Object, Object> {
    public UnauthorizedHandler(Continuation<? super UnauthorizedHandler> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnauthorizedHandler((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return new UnauthorizedHandler((Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the start result is thrown here; any other value ends the block
        // with Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
