/*
 * Writes an int under AllPreferences.mifareDiscountApplicationKey inside a DataStore edit. The
 * instance field of the same name holds the value to store, while the static field on
 * AllPreferences is the preferences key it goes under. invoke copies the block through create with
 * the MutablePreferences and continuation, and invokeSuspend on the copy boxes the int, sets it
 * and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the MIFARE discount application key into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemifarediscountapplicationkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class MifareDiscountApplicationKeyUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Filled only on the copy create returns; the caller-built instance keeps null and can be
    // reused.
    public Object preferences;
    // The value written, not the preferences key, despite sharing its name.
    public final int mifareDiscountApplicationKey;

    // The block as callers build it; the continuation is given when edit runs it.
    public MifareDiscountApplicationKeyUpdater(int mifareDiscountApplicationKey) {
        this(mifareDiscountApplicationKey, null);
    }

    public MifareDiscountApplicationKeyUpdater(int mifareDiscountApplicationKey, Continuation<? super MifareDiscountApplicationKeyUpdater> continuation) {
        // Arity 2 matches invoke's preferences and continuation.
        super(2, (Continuation) continuation);
        this.mifareDiscountApplicationKey = mifareDiscountApplicationKey;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Every call runs a new copy, so concurrent edits do not share the preferences field.
        return ((MifareDiscountApplicationKeyUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MifareDiscountApplicationKeyUpdater mifareDiscountApplicationKeyUpdater = new MifareDiscountApplicationKeyUpdater(mifareDiscountApplicationKey, (Continuation) continuation);
        mifareDiscountApplicationKeyUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) mifareDiscountApplicationKeyUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the int, e.g. 7, is boxed and replaces the earlier
        // value with no range check.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.mifareDiscountApplicationKey, new Integer(this.mifareDiscountApplicationKey));
        return Unit.INSTANCE;
    }
}
