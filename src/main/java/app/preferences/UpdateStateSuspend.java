package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores the int value under AllPreferences.stateKey, boxed as an Integer.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatestate$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateStateSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final int value;

    public UpdateStateSuspend(int value, Continuation<? super UpdateStateSuspend> continuation) {
        // The arity of 2 covers the MutablePreferences receiver and the continuation.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // Each call runs on a fresh copy from create; a first argument of another type throws
        // ClassCastException.
        return ((UpdateStateSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateStateSuspend updateStateSuspend = new UpdateStateSuspend(this.value, (Continuation) continuation);
        // prefs is null before this line; without it, set would throw NullPointerException.
        updateStateSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateStateSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.stateKey, new Integer(this.value));
        return UnitValue.INSTANCE;
    }
}
