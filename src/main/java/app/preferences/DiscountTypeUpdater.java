package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the discount type into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatediscounttype$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class DiscountTypeUpdater extends SuspendLambda implements TwoArgFunction {

    // Holds the MutablePreferences handed to create; casting anything else in invokeSuspend
    // throws.
    public Object preferences;
    public final String discountType;

    public DiscountTypeUpdater(String discountType, Continuation<? super DiscountTypeUpdater> continuation) {
        // Arity 2 covers the preferences and continuation arguments of invoke.
        super(2, (Continuation) continuation);
        this.discountType = discountType;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((DiscountTypeUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // The captured type string is carried into the instance that actually runs.
        DiscountTypeUpdater discountTypeUpdater = new DiscountTypeUpdater(discountType, (Continuation) continuation);
        discountTypeUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) discountTypeUpdater;
    }

    // Stores the discount type unchanged, replacing any earlier value under the same key.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.discountTypeKey, this.discountType);
        return UnitValue.INSTANCE;
    }
}
