/*
 * Writes the car model string under AllPreferences.modelCarKey in a DataStore edit. invoke asks
 * create for a copy carrying the string, the MutablePreferences and the continuation, then calls
 * invokeSuspend on it, which sets the value once and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the car model into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemodelcar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class ModelCarUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null on the caller-built block; create assigns it on each running copy.
    public Object preferences;
    public final String modelCar;

    // The block as callers build it; the continuation is given when edit runs it.
    public ModelCarUpdater(String modelCar) {
        this(modelCar, null);
    }

    public ModelCarUpdater(String modelCar, Continuation<? super ModelCarUpdater> continuation) {
        // Arity 2 for the preferences and continuation passed to invoke.
        super(2, (Continuation) continuation);
        this.modelCar = modelCar;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Runs on the new copy so this instance can be reused for later edits.
        return ((ModelCarUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ModelCarUpdater modelCarUpdater = new ModelCarUpdater(modelCar, (Continuation) continuation);
        modelCarUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) modelCarUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the model string replaces the stored one exactly as
        // given.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.modelCarKey, this.modelCar);
        return Unit.INSTANCE;
    }
}
