package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes the card type into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecardtype$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CardTypeUpdater extends SuspendLambda implements TwoArgFunction {

    // Holds the object passed to create. invokeSuspend casts it to MutablePreferences, so anything
    // else throws ClassCastException.
    public Object preferences;
    public final int cardType;

    public CardTypeUpdater(int cardType, Continuation<? super CardTypeUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.cardType = cardType;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CardTypeUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own copy, so one run's preferences slot is never overwritten by
        // another.
        CardTypeUpdater cardTypeUpdater = new CardTypeUpdater(cardType, (Continuation) continuation);
        cardTypeUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) cardTypeUpdater;
    }

    // Writes the int boxed and unchecked, so any value, zero or negative included, replaces the
    // stored one.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.cardTypeKey, new Integer(this.cardType));
        return UnitValue.INSTANCE;
    }
}
