/*
 * Stores the family name string under AllPreferences.familyPersonKey in a DataStore edit. invoke
 * routes through create to get a copy carrying the string, the MutablePreferences and the
 * continuation, then runs invokeSuspend on it, which sets the value once and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the family name into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatefamilyperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class FamilyPersonUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null on the instance callers build; create fills it on the copy, so separate edits do not
    // share it.
    public Object preferences;
    public final String familyPerson;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public FamilyPersonUpdater(String familyPerson) {
        this(familyPerson, null);
    }

    public FamilyPersonUpdater(String familyPerson, Continuation<? super FamilyPersonUpdater> continuation) {
        // The 2 is the arity: preferences and continuation.
        super(2, (Continuation) continuation);
        this.familyPerson = familyPerson;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // The cast back to this class lets invokeSuspend run directly on the new copy.
        return ((FamilyPersonUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        FamilyPersonUpdater familyPersonUpdater = new FamilyPersonUpdater(familyPerson, (Continuation) continuation);
        familyPersonUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) familyPersonUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before writing; otherwise the name overwrites the stored
        // one unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.familyPersonKey, this.familyPerson);
        return Unit.INSTANCE;
    }
}
