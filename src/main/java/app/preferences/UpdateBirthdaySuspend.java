package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.birthdayDatetimeKey. The string is written as given, and a
 * null value goes to set unchanged.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebirthdaydatetime$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBirthdaySuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateBirthdaySuspend(String value, Continuation<? super UpdateBirthdaySuspend> continuation) {
        // Arity 2: the receiver and the continuation passed through invoke.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // A first argument that is not a MutablePreferences throws ClassCastException before
        // anything is written.
        return ((UpdateBirthdaySuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateBirthdaySuspend updateBirthdaySuspend = new UpdateBirthdaySuspend(this.value, (Continuation) continuation);
        // prefs is set only here, so invokeSuspend on an instance not made by create throws
        // NullPointerException.
        updateBirthdaySuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateBirthdaySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.birthdayDatetimeKey, this.value);
        return UnitValue.INSTANCE;
    }
}
