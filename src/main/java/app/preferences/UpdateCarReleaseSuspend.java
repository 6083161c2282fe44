/*
 * Writes a String under AllPreferences.releaseCarKey in the MutablePreferences receiver. invoke
 * builds a copy through create, giving it value, the continuation and the receiver as prefs. It
 * then calls invokeSuspend on the copy, which checks the result and sets the key, replacing any
 * earlier string.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatereleasecar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarReleaseSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    // Final and handed to every copy, so each run writes the string given to the constructor.
    public final String value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateCarReleaseSuspend(String value) {
        this(value, null);
    }

    public UpdateCarReleaseSuspend(String value, Continuation<? super UpdateCarReleaseSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCarReleaseSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // Returning a new instance leaves this block's prefs untouched, so it can serve again for
        // a later edit.
        UpdateCarReleaseSuspend updateCarReleaseSuspend = new UpdateCarReleaseSuspend(this.value, (Continuation) continuation);
        updateCarReleaseSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateCarReleaseSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.releaseCarKey, this.value);
        // No suspension point: the write is done before Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
