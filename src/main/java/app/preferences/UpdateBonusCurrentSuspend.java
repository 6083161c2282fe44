/*
 * Records an int under AllPreferences.bonusCurrentKey of the MutablePreferences this block
 * receives. invoke routes through create, which clones the block with the same value, the supplied
 * continuation and the receiver stored in prefs. invokeSuspend on that clone rethrows a failed
 * result, boxes and writes the number, and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebonuscurrent$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBonusCurrentSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateBonusCurrentSuspend(int value) {
        this(value, null);
    }

    public UpdateBonusCurrentSuspend(int value, Continuation<? super UpdateBonusCurrentSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateBonusCurrentSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // The new instance, not this one, gets prefs, so the block callers build keeps no receiver
        // between edits.
        UpdateBonusCurrentSuspend updateBonusCurrentSuspend = new UpdateBonusCurrentSuspend(this.value, (Continuation) continuation);
        updateBonusCurrentSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateBonusCurrentSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Once the result is known to be a success, the int is boxed: 150 becomes Integer 150
        // under bonusCurrentKey, and zero and negatives are stored as they are.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.bonusCurrentKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
