package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.sexPersonKey. The string is written as given, and a null value
 * goes to set unchanged.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatesexperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateSexSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateSexSuspend(String value, Continuation<? super UpdateSexSuspend> continuation) {
        // The 2 is the arity: the MutablePreferences receiver and the continuation.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // A first argument that is not a MutablePreferences throws ClassCastException here.
        return ((UpdateSexSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateSexSuspend updateSexSuspend = new UpdateSexSuspend(this.value, (Continuation) continuation);
        // prefs is null until this assignment, and the set in invokeSuspend would throw
        // NullPointerException on it.
        updateSexSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateSexSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.sexPersonKey, this.value);
        return UnitValue.INSTANCE;
    }
}
