package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the car's fuel into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatefuelcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class FuelCarUpdater extends SuspendLambda implements TwoArgFunction {

    // Assigned by create before invokeSuspend reads and casts it.
    public Object preferences;
    public final String fuelCar;

    public FuelCarUpdater(String fuelCar, Continuation<? super FuelCarUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.fuelCar = fuelCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((FuelCarUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each invoke gets a fresh instance; the fuel string is shared, but the preferences slot
        // is not.
        FuelCarUpdater fuelCarUpdater = new FuelCarUpdater(fuelCar, (Continuation) continuation);
        fuelCarUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) fuelCarUpdater;
    }

    // Writes the fuel value as given. A later write under fuelCarKey overwrites it.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.fuelCarKey, this.fuelCar);
        return UnitValue.INSTANCE;
    }
}
