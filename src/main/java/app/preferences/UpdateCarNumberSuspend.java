package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.numberCarKey. The value is fixed at construction and passed to
 * every instance that create makes.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatenumbercar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarNumberSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateCarNumberSuspend(String value, Continuation<? super UpdateCarNumberSuspend> continuation) {
        // The 2 is the arity: a MutablePreferences receiver plus the continuation.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCarNumberSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateCarNumberSuspend updateCarNumberSuspend = new UpdateCarNumberSuspend(this.value, (Continuation) continuation);
        // Until this assignment prefs is null, and the set call in invokeSuspend would throw
        // NullPointerException.
        updateCarNumberSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateCarNumberSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.numberCarKey, this.value);
        // Nothing suspends here, so the write is finished before UnitValue.INSTANCE is returned.
        return UnitValue.INSTANCE;
    }
}
