/*
 * Writes one int into a DataStore edit under AllPreferences.cardStateKey. The instance callers
 * build only holds the value; invoke uses create to copy it with the live MutablePreferences and
 * the caller's continuation, then runs invokeSuspend once on that copy, which writes and returns
 * without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the card state key into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecardstatekey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CardStateKeyUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Filled only on the copy that create returns, so the caller-built instance keeps null here
    // and can be run again; invokeSuspend casts it to MutablePreferences, so any other object
    // throws ClassCastException.
    public Object preferences;
    public final int cardStateKey;

    // The block as callers build it; the continuation is given when edit runs it.
    public CardStateKeyUpdater(int cardStateKey) {
        this(cardStateKey, null);
    }

    public CardStateKeyUpdater(int cardStateKey, Continuation<? super CardStateKeyUpdater> continuation) {
        // Arity 2 matches the two arguments invoke receives, the preferences and the continuation.
        super(2, (Continuation) continuation);
        this.cardStateKey = cardStateKey;
    }

    // Runs on a fresh copy rather than on this instance, so two edits never share the preferences
    // field.
    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CardStateKeyUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CardStateKeyUpdater cardStateKeyUpdater = new CardStateKeyUpdater(cardStateKey, (Continuation) continuation);
        cardStateKeyUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) cardStateKeyUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows only when the result passed in is a failure; invoke passes Unit, so the write
        // follows, e.g. a value of 3 is boxed to Integer 3 and replaces any earlier value under
        // the key.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.cardStateKey, new Integer(this.cardStateKey));
        return Unit.INSTANCE;
    }
}
