package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the car model into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemodelcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class ModelCarUpdater extends SuspendLambda implements TwoArgFunction {

    // Assigned by create; holds the MutablePreferences the model is written to.
    public Object preferences;
    public final String modelCar;

    public ModelCarUpdater(String modelCar, Continuation<? super ModelCarUpdater> continuation) {
        // The 2 is the arity: preferences plus continuation.
        super(2, (Continuation) continuation);
        this.modelCar = modelCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((ModelCarUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each invoke gets a fresh instance carrying the same model string.
        ModelCarUpdater modelCarUpdater = new ModelCarUpdater(modelCar, (Continuation) continuation);
        modelCarUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) modelCarUpdater;
    }

    // Stores the model as given, replacing any earlier value under modelCarKey.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.modelCarKey, this.modelCar);
        return UnitValue.INSTANCE;
    }
}
