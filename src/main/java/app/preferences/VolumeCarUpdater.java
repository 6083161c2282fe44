/*
 * Saves the car volume string under AllPreferences.volumeCarKey in a DataStore edit. invoke has
 * create produce a copy holding the string, the MutablePreferences and the continuation;
 * invokeSuspend on that copy sets the string once and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the car volume into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatevolumecar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class VolumeCarUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null on the caller-built instance; create fills it on the copy that runs.
    public Object preferences;
    // Kept as text, so the value is stored without numeric parsing.
    public final String volumeCar;

    // The block as callers build it; the continuation is given when edit runs it.
    public VolumeCarUpdater(String volumeCar) {
        this(volumeCar, null);
    }

    public VolumeCarUpdater(String volumeCar, Continuation<? super VolumeCarUpdater> continuation) {
        // The 2 is the arity: preferences and continuation.
        super(2, (Continuation) continuation);
        this.volumeCar = volumeCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // A new copy per call keeps separate edits apart.
        return ((VolumeCarUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        VolumeCarUpdater volumeCarUpdater = new VolumeCarUpdater(volumeCar, (Continuation) continuation);
        volumeCarUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) volumeCarUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the string replaces the stored volume exactly as
        // passed.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.volumeCarKey, this.volumeCar);
        return Unit.INSTANCE;
    }
}
