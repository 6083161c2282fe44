package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.releaseCarKey. Each invoke works on a new instance that
 * carries the same value.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatereleasecar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarReleaseSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateCarReleaseSuspend(String value, Continuation<? super UpdateCarReleaseSuspend> continuation) {
        // The arity of 2 covers the MutablePreferences receiver and the continuation.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCarReleaseSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateCarReleaseSuspend updateCarReleaseSuspend = new UpdateCarReleaseSuspend(this.value, (Continuation) continuation);
        // Before this line prefs is null; without it the set call would throw
        // NullPointerException.
        updateCarReleaseSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateCarReleaseSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.releaseCarKey, this.value);
        // No suspension point: the write is done before UnitValue.INSTANCE is returned.
        return UnitValue.INSTANCE;
    }
}
