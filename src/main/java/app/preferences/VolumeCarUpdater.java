package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the car volume into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatevolumecar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class VolumeCarUpdater extends SuspendLambda implements TwoArgFunction {

    // Filled in by create and read by invokeSuspend; it must hold a MutablePreferences by then or
    // the cast throws.
    public Object preferences;
    public final String volumeCar;

    public VolumeCarUpdater(String volumeCar, Continuation<? super VolumeCarUpdater> continuation) {
        // The 2 is the arity of invoke: the preferences plus the continuation.
        super(2, (Continuation) continuation);
        this.volumeCar = volumeCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((VolumeCarUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each call gets a new instance with the same volume but its own preferences slot and
        // continuation.
        VolumeCarUpdater volumeCarUpdater = new VolumeCarUpdater(volumeCar, (Continuation) continuation);
        volumeCarUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) volumeCarUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.volumeCarKey, this.volumeCar);
        return UnitValue.INSTANCE;
    }
}
