/*
 * Empties a MutablePreferences in one step as a suspend block. invoke copies the block through
 * create, which binds the receiver to prefs, and then runs invokeSuspend. That method rethrows a
 * failed result, clears every entry and returns Unit without suspending.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$clear$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class ClearPreferencesSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;

    public ClearPreferencesSuspend(Continuation<? super ClearPreferencesSuspend> continuation) {
        // Arity 2 matches Function2: the preferences receiver plus the continuation.
        super(2, (Continuation<Object>) (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((ClearPreferencesSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        ClearPreferencesSuspend clearPreferencesSuspend = new ClearPreferencesSuspend((Continuation) continuation);
        // Only the copy gets a receiver and this instance's prefs stays as it was, so the same
        // block can be handed to more than one edit.
        clearPreferencesSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) clearPreferencesSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).clear();
        return Unit.INSTANCE;
    }
}
