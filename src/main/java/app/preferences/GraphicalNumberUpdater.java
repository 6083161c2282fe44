/*
 * Saves the graphical number string under AllPreferences.graphicalNumberKey in a DataStore edit.
 * invoke calls create for a copy holding the string plus the MutablePreferences and continuation,
 * then invokeSuspend on the copy does one set and finishes immediately. The number is kept as
 * text, so leading zeros or other characters pass through untouched.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the graphical number into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updategraphicalnumber$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class GraphicalNumberUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Assigned only on the per-run copy by create; invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final String graphicalNumber;

    // The block as callers build it; the continuation is given when edit runs it.
    public GraphicalNumberUpdater(String graphicalNumber) {
        this(graphicalNumber, null);
    }

    public GraphicalNumberUpdater(String graphicalNumber, Continuation<? super GraphicalNumberUpdater> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.graphicalNumber = graphicalNumber;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Passing Unit means throwOnFailure never stops this direct run.
        return ((GraphicalNumberUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        GraphicalNumberUpdater graphicalNumberUpdater = new GraphicalNumberUpdater(graphicalNumber, (Continuation) continuation);
        graphicalNumberUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) graphicalNumberUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown; otherwise the string overwrites the stored one without
        // parsing or checking.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.graphicalNumberKey, this.graphicalNumber);
        return Unit.INSTANCE;
    }
}
