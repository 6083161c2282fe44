package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the discount volume into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatediscountvolume$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class DiscountVolumeUpdater extends SuspendLambda implements TwoArgFunction {

    // Filled in by create; it must be a MutablePreferences when invokeSuspend runs.
    public Object preferences;
    public final int discountVolume;

    public DiscountVolumeUpdater(int discountVolume, Continuation<? super DiscountVolumeUpdater> continuation) {
        // The 2 matches the two arguments of invoke: preferences and continuation.
        super(2, (Continuation) continuation);
        this.discountVolume = discountVolume;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((DiscountVolumeUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // The captured volume is copied into a new instance for each run.
        DiscountVolumeUpdater discountVolumeUpdater = new DiscountVolumeUpdater(discountVolume, (Continuation) continuation);
        discountVolumeUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) discountVolumeUpdater;
    }

    // Boxes the int and writes it unchecked; zero and negative volumes are stored as they are.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.discountVolumeKey, new Integer(this.discountVolume));
        return UnitValue.INSTANCE;
    }
}
