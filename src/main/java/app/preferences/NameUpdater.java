/*
 * Sets the name string under AllPreferences.nameKey inside a DataStore edit. invoke goes through
 * create to get a copy bound to the MutablePreferences and continuation, and invokeSuspend on that
 * copy performs one set and finishes immediately with Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the name into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatename$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class NameUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Only the copy made by create holds this; invokeSuspend casts it to MutablePreferences.
    public Object preferences;
    public final String name;

    // The block as callers build it; the continuation is given when edit runs it.
    public NameUpdater(String name) {
        this(name, null);
    }

    public NameUpdater(String name, Continuation<? super NameUpdater> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.name = name;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit as the result keeps throwOnFailure from blocking this direct run.
        return ((NameUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        NameUpdater nameUpdater = new NameUpdater(name, (Continuation) continuation);
        nameUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) nameUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown; otherwise the name overwrites the previous one unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.nameKey, this.name);
        return Unit.INSTANCE;
    }
}
