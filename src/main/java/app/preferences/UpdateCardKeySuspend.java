package app.preferences;

import androidx.activity.r_2;
import androidx.datastore.preferences.core.MutablePreferences;

import app.continuation.Continuation;
import app.coroutine.DebugMetadata;
import app.coroutine.SuspendLambda;
import app.unit.UnitValue;

/**
 * Stores the int value under AllPreferences.cardKeyKey, boxed as an Integer.
 */
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecardkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCardKeySuspend extends SuspendLambda implements app.function.TwoArgFunction {
    public Object prefs;
    public final int value;

    public UpdateCardKeySuspend(int value, Continuation<? super UpdateCardKeySuspend> continuation) {
        // Arity 2: the receiver and the continuation passed through invoke.
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // Works on a new instance from create; a first argument that is not a MutablePreferences
        // throws ClassCastException.
        return ((UpdateCardKeySuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object receiver, Continuation<?> continuation) {
        UpdateCardKeySuspend updateCardKeySuspend = new UpdateCardKeySuspend(this.value, (Continuation) continuation);
        // prefs is set only here, so invokeSuspend on an instance not made by create throws
        // NullPointerException.
        updateCardKeySuspend.prefs = receiver;
        return (Continuation<UnitValue>) (Continuation) updateCardKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r_2.r(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.cardKeyKey, new Integer(this.value));
        return UnitValue.INSTANCE;
    }
}
