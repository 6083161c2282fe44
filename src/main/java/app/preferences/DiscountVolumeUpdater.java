/*
 * Stores the discount volume int under AllPreferences.discountVolumeKey inside a DataStore edit.
 * invoke makes a copy through create with the MutablePreferences and continuation, and
 * invokeSuspend on that copy boxes the int, writes it and finishes without ever suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the discount volume into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatediscountvolume$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class DiscountVolumeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Filled by create on the copy that runs; the caller-built block keeps null and stays
    // reusable.
    public Object preferences;
    public final int discountVolume;

    // The block as callers build it; the continuation is given when edit runs it.
    public DiscountVolumeUpdater(int discountVolume) {
        this(discountVolume, null);
    }

    public DiscountVolumeUpdater(int discountVolume, Continuation<? super DiscountVolumeUpdater> continuation) {
        // Arity 2 for the preferences and continuation arguments.
        super(2, (Continuation) continuation);
        this.discountVolume = discountVolume;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Passes Unit as the result, so the write is never skipped on this path.
        return ((DiscountVolumeUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DiscountVolumeUpdater discountVolumeUpdater = new DiscountVolumeUpdater(discountVolume, (Continuation) continuation);
        discountVolumeUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) discountVolumeUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result; otherwise the int is boxed, e.g. 15 becomes Integer 15, and
        // overwrites the earlier volume with no bounds check.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.discountVolumeKey, new Integer(this.discountVolume));
        return Unit.INSTANCE;
    }
}
