/*
 * Stores the card type int under AllPreferences.cardTypeKey during a DataStore edit. invoke clones
 * the block with create, binding the MutablePreferences and continuation to the clone, and then
 * calls invokeSuspend, which performs a single set and completes at once.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the card type into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecardtype$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CardTypeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null on the caller-built instance; set by create on each clone, and must be a
    // MutablePreferences or the cast in invokeSuspend throws.
    public Object preferences;
    public final int cardType;

    // The block as callers build it; the continuation is given when edit runs it.
    public CardTypeUpdater(int cardType) {
        this(cardType, null);
    }

    public CardTypeUpdater(int cardType, Continuation<? super CardTypeUpdater> continuation) {
        // The 2 is the lambda arity: receiver preferences plus continuation.
        super(2, (Continuation) continuation);
        this.cardType = cardType;
    }

    // Passing Unit as the result makes throwOnFailure a no-op for this direct call.
    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CardTypeUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CardTypeUpdater cardTypeUpdater = new CardTypeUpdater(cardType, (Continuation) continuation);
        cardTypeUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) cardTypeUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before any write; otherwise the int, e.g. 2, is boxed and
        // overwrites the previous card type.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.cardTypeKey, new Integer(this.cardType));
        return Unit.INSTANCE;
    }
}
