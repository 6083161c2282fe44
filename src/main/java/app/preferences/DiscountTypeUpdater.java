/*
 * Sets the discount type string under AllPreferences.discountTypeKey in a DataStore edit. Running
 * the block goes invoke, then create, which copies the string and binds the MutablePreferences and
 * continuation, then invokeSuspend on the copy, which does one set and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the discount type into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatediscounttype$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class DiscountTypeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Assigned only on the copy made by create; invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final String discountType;

    // The block as callers build it; the continuation is given when edit runs it.
    public DiscountTypeUpdater(String discountType) {
        this(discountType, null);
    }

    public DiscountTypeUpdater(String discountType, Continuation<? super DiscountTypeUpdater> continuation) {
        // The 2 is the arity: preferences and continuation.
        super(2, (Continuation) continuation);
        this.discountType = discountType;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // A new copy per call keeps separate edits from sharing this instance's preferences field.
        return ((DiscountTypeUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DiscountTypeUpdater discountTypeUpdater = new DiscountTypeUpdater(discountType, (Continuation) continuation);
        discountTypeUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) discountTypeUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown first; otherwise the string replaces the previous discount
        // type exactly as passed.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.discountTypeKey, this.discountType);
        return Unit.INSTANCE;
    }
}
