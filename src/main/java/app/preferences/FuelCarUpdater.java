/*
 * Puts the car's fuel string under AllPreferences.fuelCarKey during a DataStore edit. invoke has
 * create produce a copy bound to the MutablePreferences and continuation; invokeSuspend on that
 * copy sets the string and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the car's fuel into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatefuelcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class FuelCarUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create on the running copy only; must be a MutablePreferences.
    public Object preferences;
    public final String fuelCar;

    // The block as callers build it; the continuation is given when edit runs it.
    public FuelCarUpdater(String fuelCar) {
        this(fuelCar, null);
    }

    public FuelCarUpdater(String fuelCar, Continuation<? super FuelCarUpdater> continuation) {
        // Arity 2 for invoke's preferences and continuation.
        super(2, (Continuation) continuation);
        this.fuelCar = fuelCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Each call works on a new copy, leaving this instance reusable.
        return ((FuelCarUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FuelCarUpdater fuelCarUpdater = new FuelCarUpdater(fuelCar, (Continuation) continuation);
        fuelCarUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) fuelCarUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the string is written exactly as passed, replacing
        // the previous value.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.fuelCarKey, this.fuelCar);
        return Unit.INSTANCE;
    }
}
