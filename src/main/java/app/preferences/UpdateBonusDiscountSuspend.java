/*
 * Saves an int under AllPreferences.bonusDiscountKey in a MutablePreferences receiver. The
 * receiver reaches the code through create, which makes a new instance carrying value, the
 * continuation and prefs. invoke does this and then calls invokeSuspend on the new instance, which
 * rejects a failed result, writes the boxed number and returns Unit at once.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebonusdiscount$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBonusDiscountSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Holds the receiver only on instances made by create; the one callers build keeps it null.
    public Object prefs;
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateBonusDiscountSuspend(int value) {
        this(value, null);
    }

    public UpdateBonusDiscountSuspend(int value, Continuation<? super UpdateBonusDiscountSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateBonusDiscountSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateBonusDiscountSuspend updateBonusDiscountSuspend = new UpdateBonusDiscountSuspend(this.value, (Continuation) continuation);
        updateBonusDiscountSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateBonusDiscountSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure lets a success through, and the int then goes in as an Integer, so value
        // 7 is stored as Integer 7. No range check is made, and a later write to the key replaces
        // it.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.bonusDiscountKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
