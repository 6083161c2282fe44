package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the MIFARE discount application key into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemifarediscountapplicationkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class MifareDiscountApplicationKeyUpdater extends SuspendLambda implements TwoArgFunction {

    // Filled in by create; it must hold a MutablePreferences by the time invokeSuspend runs.
    public Object preferences;
    public final int mifareDiscountApplicationKey;

    public MifareDiscountApplicationKeyUpdater(int mifareDiscountApplicationKey, Continuation<? super MifareDiscountApplicationKeyUpdater> continuation) {
        // Arity 2, matching invoke's preferences and continuation arguments.
        super(2, (Continuation) continuation);
        this.mifareDiscountApplicationKey = mifareDiscountApplicationKey;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((MifareDiscountApplicationKeyUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // The key value is copied into a new instance, so each run has its own preferences slot.
        MifareDiscountApplicationKeyUpdater mifareDiscountApplicationKeyUpdater = new MifareDiscountApplicationKeyUpdater(mifareDiscountApplicationKey, (Continuation) continuation);
        mifareDiscountApplicationKeyUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) mifareDiscountApplicationKeyUpdater;
    }

    // Boxes the int and writes it under mifareDiscountApplicationKey. Every int value, zero and
    // negative included, is stored unchecked.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.mifareDiscountApplicationKey, new Integer(this.mifareDiscountApplicationKey));
        return UnitValue.INSTANCE;
    }
}
