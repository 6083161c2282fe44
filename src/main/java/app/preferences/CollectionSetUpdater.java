package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the collection set into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecollectionset$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CollectionSetUpdater extends SuspendLambda implements TwoArgFunction {

    // Filled in by create; invokeSuspend casts it to MutablePreferences without checking.
    public Object preferences;
    public final String collectionSet;

    public CollectionSetUpdater(String collectionSet, Continuation<? super CollectionSetUpdater> continuation) {
        // The 2 is the arity matching invoke's two parameters.
        super(2, (Continuation) continuation);
        this.collectionSet = collectionSet;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CollectionSetUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        CollectionSetUpdater collectionSetUpdater = new CollectionSetUpdater(collectionSet, (Continuation) continuation);
        collectionSetUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) collectionSetUpdater;
    }

    // Writes the string unchanged. A later write under the same key replaces it, so only the last
    // collection set survives.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.collectionSetKey, this.collectionSet);
        return UnitValue.INSTANCE;
    }
}
