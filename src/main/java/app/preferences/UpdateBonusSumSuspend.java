/*
 * Stores a float under AllPreferences.bonusSumKey in the MutablePreferences this block runs
 * against. invoke passes the receiver and continuation to create, which returns a new instance
 * with the same value and prefs set, then calls invokeSuspend on it. That method rethrows a failed
 * result, writes the boxed float and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebonussum$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBonusSumSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    // Final, so every copy made by create writes this exact float.
    public final float value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateBonusSumSuspend(float value) {
        this(value, null);
    }

    public UpdateBonusSumSuspend(float value, Continuation<? super UpdateBonusSumSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateBonusSumSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateBonusSumSuspend updateBonusSumSuspend = new UpdateBonusSumSuspend(this.value, (Continuation) continuation);
        updateBonusSumSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateBonusSumSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After the result check the float is boxed as a Float: 12.5f is stored as Float 12.5
        // under bonusSumKey, and NaN or infinity are written as given.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.bonusSumKey, new Float(this.value));
        return Unit.INSTANCE;
    }
}
