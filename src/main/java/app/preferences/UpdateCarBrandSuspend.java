/*
 * Writes a String under AllPreferences.brandCarKey in the MutablePreferences it receives. Calls
 * come in through invoke, which asks create for a new instance holding the same value, the given
 * continuation and the receiver, then runs invokeSuspend on it. There the result is checked, the
 * key is set in place and Unit is returned.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebrandcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarBrandSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Set only on the instance create returns; invokeSuspend depends on it being a
    // MutablePreferences.
    public Object prefs;
    public final String value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateCarBrandSuspend(String value) {
        this(value, null);
    }

    public UpdateCarBrandSuspend(String value, Continuation<? super UpdateCarBrandSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCarBrandSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // A new instance per run keeps this block free of any receiver, so the same block can be
        // passed to more than one edit.
        UpdateCarBrandSuspend updateCarBrandSuspend = new UpdateCarBrandSuspend(this.value, (Continuation) continuation);
        updateCarBrandSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateCarBrandSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.brandCarKey, this.value);
        return Unit.INSTANCE;
    }
}
