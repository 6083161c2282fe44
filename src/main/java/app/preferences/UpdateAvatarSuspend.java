/*
 * Writes a String under AllPreferences.avatarKey in the MutablePreferences this suspend block runs
 * with. invoke first calls create, which returns a fresh instance holding the same value, the
 * supplied continuation and the receiver in prefs, and then runs that copy's invokeSuspend. The
 * write happens without any suspension point, and Unit is returned.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateavatar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateAvatarSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Empty on the instance callers build; only the copy made by create receives it, and
    // invokeSuspend casts it to MutablePreferences.
    public Object prefs;
    public final String value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateAvatarSuspend(String value) {
        this(value, null);
    }

    public UpdateAvatarSuspend(String value, Continuation<? super UpdateAvatarSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateAvatarSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateAvatarSuspend updateAvatarSuspend = new UpdateAvatarSuspend(this.value, (Continuation) continuation);
        updateAvatarSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateAvatarSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here; invoke always passes Unit, so a call through invoke
        // always goes on to the write.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.avatarKey, this.value);
        return Unit.INSTANCE;
    }
}
