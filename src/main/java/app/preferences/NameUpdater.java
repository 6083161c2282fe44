package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the name into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatename$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class NameUpdater extends SuspendLambda implements TwoArgFunction {

    // Set by create before invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final String name;

    public NameUpdater(String name, Continuation<? super NameUpdater> continuation) {
        // Arity 2: invoke takes the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.name = name;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((NameUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each run uses a new instance carrying the same name.
        NameUpdater nameUpdater = new NameUpdater(name, (Continuation) continuation);
        nameUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) nameUpdater;
    }

    // Writes the name unchanged under nameKey, overwriting any earlier value.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.nameKey, this.name);
        return UnitValue.INSTANCE;
    }
}
