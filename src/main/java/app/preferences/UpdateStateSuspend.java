/*
 * Writes an int under AllPreferences.stateKey of the MutablePreferences it runs against. invoke
 * passes the receiver and continuation to create, which makes a new instance with the same value
 * and prefs filled, and calls its invokeSuspend. There a failed result is rethrown, the int is
 * boxed and written, and Unit is returned.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatestate$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateStateSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateStateSuspend(int value) {
        this(value, null);
    }

    public UpdateStateSuspend(int value, Continuation<? super UpdateStateSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateStateSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // A new instance per run; this block's prefs is left untouched.
        UpdateStateSuspend updateStateSuspend = new UpdateStateSuspend(this.value, (Continuation) continuation);
        updateStateSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateStateSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On success, value 3 becomes Integer 3 under stateKey; no check limits which ints are
        // accepted.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.stateKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
