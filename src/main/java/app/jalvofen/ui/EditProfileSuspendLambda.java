package app.jalvofen.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * The empty l array means no suspension points, so invokeSuspend finishes in one pass.
 */
@DebugMetadata(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$onViewCreated$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class EditProfileSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public EditProfileSuspendLambda(Continuation<? super EditProfileSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EditProfileSuspendLambda((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call builds a fresh instance, so no state carries between invocations.
        return new EditProfileSuspendLambda((Continuation) obj).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
