/*
 * Saves the collection set string under AllPreferences.collectionSetKey inside a DataStore edit.
 * invoke asks create for a copy bound to the MutablePreferences and continuation, and
 * invokeSuspend on that copy does one set and finishes immediately with Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the collection set into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecollectionset$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CollectionSetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Only the copy made by create gets this value; leaving the caller-built instance untouched
    // lets the same block be handed to several edits.
    public Object preferences;
    public final String collectionSet;

    // The block as callers build it; the continuation is given when edit runs it.
    public CollectionSetUpdater(String collectionSet) {
        this(collectionSet, null);
    }

    public CollectionSetUpdater(String collectionSet, Continuation<? super CollectionSetUpdater> continuation) {
        // Arity 2: the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.collectionSet = collectionSet;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Each call creates a new copy, so concurrent edits do not overwrite each other's
        // preferences field.
        return ((CollectionSetUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CollectionSetUpdater collectionSetUpdater = new CollectionSetUpdater(collectionSet, (Continuation) continuation);
        collectionSetUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) collectionSetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown; otherwise the string overwrites whatever was stored under
        // the key.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.collectionSetKey, this.collectionSet);
        return Unit.INSTANCE;
    }
}
