package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores value under AllPreferences.avatarKey. A null value goes to set unchanged.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateavatar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateAvatarSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final String value;

    public UpdateAvatarSuspend(String value, Continuation<? super UpdateAvatarSuspend> continuation) {
        // Arity 2 matches the receiver and continuation that invoke hands to create.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // Builds a new instance per call; a first argument that is not a MutablePreferences throws
        // ClassCastException.
        return ((UpdateAvatarSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateAvatarSuspend updateAvatarSuspend = new UpdateAvatarSuspend(this.value, (Continuation) continuation);
        // prefs gets its receiver only here, so invokeSuspend on a constructor-only instance
        // throws NullPointerException.
        updateAvatarSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateAvatarSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.avatarKey, this.value);
        return UnitValue.INSTANCE;
    }
}
