package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the MIFARE SNC application key into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemifaresncapplicationkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class MifareSncApplicationKeyUpdater extends SuspendLambda implements TwoArgFunction {

    // Set in create before invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final int mifareSncApplicationKey;

    public MifareSncApplicationKeyUpdater(int mifareSncApplicationKey, Continuation<? super MifareSncApplicationKeyUpdater> continuation) {
        // The 2 is the arity of invoke: preferences plus continuation.
        super(2, (Continuation) continuation);
        this.mifareSncApplicationKey = mifareSncApplicationKey;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((MifareSncApplicationKeyUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each invoke runs a fresh instance carrying the same key value.
        MifareSncApplicationKeyUpdater mifareSncApplicationKeyUpdater = new MifareSncApplicationKeyUpdater(mifareSncApplicationKey, (Continuation) continuation);
        mifareSncApplicationKeyUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) mifareSncApplicationKeyUpdater;
    }

    // Writes under AllPreferences.mifareSNCApplicationKey, spelled with a capital SNC unlike this
    // class. The int is boxed and stored without a range check.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.mifareSNCApplicationKey, new Integer(this.mifareSncApplicationKey));
        return UnitValue.INSTANCE;
    }
}
