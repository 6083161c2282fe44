package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.namePersonKey. Each call works on a fresh instance made by
 * create.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatenameperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdatePersonNameSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdatePersonNameSuspend(String value, Continuation<? super UpdatePersonNameSuspend> continuation) {
        // The arity of 2 matches the two arguments invoke takes: the receiver and the
        // continuation.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // A first argument that is not a MutablePreferences throws ClassCastException here.
        return ((UpdatePersonNameSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdatePersonNameSuspend updatePersonNameSuspend = new UpdatePersonNameSuspend(this.value, (Continuation) continuation);
        // prefs is assigned only here, so invokeSuspend on an instance that did not come from
        // create throws NullPointerException.
        updatePersonNameSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updatePersonNameSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.namePersonKey, this.value);
        return UnitValue.INSTANCE;
    }
}
