package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores the int value under AllPreferences.bonusDiscountKey, boxed as an Integer.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebonusdiscount$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBonusDiscountSuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final int value;

    public UpdateBonusDiscountSuspend(int value, Continuation<? super UpdateBonusDiscountSuspend> continuation) {
        // Arity 2 matches the receiver and continuation that invoke passes to create.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // Each call uses a fresh instance; a first argument of another type throws
        // ClassCastException.
        return ((UpdateBonusDiscountSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateBonusDiscountSuspend updateBonusDiscountSuspend = new UpdateBonusDiscountSuspend(this.value, (Continuation) continuation);
        // prefs is assigned only here, so invokeSuspend on an instance not made by create throws
        // NullPointerException.
        updateBonusDiscountSuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateBonusDiscountSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.bonusDiscountKey, new Integer(this.value));
        return UnitValue.INSTANCE;
    }
}
