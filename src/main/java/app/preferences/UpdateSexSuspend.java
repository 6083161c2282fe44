/*
 * Sets a String under AllPreferences.sexPersonKey in the MutablePreferences it is given. invoke
 * routes through create, which builds a new instance holding value, the continuation and the
 * receiver as prefs. invoke then runs that instance's invokeSuspend, which checks the result,
 * writes the key and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatesexperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateSexSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final String value;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public UpdateSexSuspend(String value) {
        this(value, null);
    }

    public UpdateSexSuspend(String value, Continuation<? super UpdateSexSuspend> continuation) {
        // Arity 2: the block takes the preferences receiver and a continuation.
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateSexSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateSexSuspend updateSexSuspend = new UpdateSexSuspend(this.value, (Continuation) continuation);
        updateSexSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateSexSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before anything is written, so in that case the key is left
        // as it was.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.sexPersonKey, this.value);
        return Unit.INSTANCE;
    }
}
