package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.brandCarKey. The string is written as given, and a null value
 * goes to set unchanged.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebrandcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarBrandSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateCarBrandSuspend(String value, Continuation<? super UpdateCarBrandSuspend> continuation) {
        // Arity 2 matches the receiver and continuation that invoke passes to create.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // Each call works on a fresh instance; a first argument that is not a MutablePreferences
        // throws ClassCastException.
        return ((UpdateCarBrandSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateCarBrandSuspend updateCarBrandSuspend = new UpdateCarBrandSuspend(this.value, (Continuation) continuation);
        // prefs receives its value only here, so a constructor-only instance throws
        // NullPointerException in invokeSuspend.
        updateCarBrandSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateCarBrandSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.brandCarKey, this.value);
        return UnitValue.INSTANCE;
    }
}
