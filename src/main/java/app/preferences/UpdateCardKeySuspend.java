/*
 * Saves an int under AllPreferences.cardKeyKey in the MutablePreferences receiver. invoke makes a
 * copy through create, which carries value, the continuation and the receiver in prefs, and runs
 * its invokeSuspend. There a failed result is rethrown, and the boxed int is written before Unit
 * is returned.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecardkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCardKeySuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Receiver slot: filled by create on the copy, left null on the block callers build.
    public Object prefs;
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateCardKeySuspend(int value) {
        this(value, null);
    }

    public UpdateCardKeySuspend(int value, Continuation<? super UpdateCardKeySuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCardKeySuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateCardKeySuspend updateCardKeySuspend = new UpdateCardKeySuspend(this.value, (Continuation) continuation);
        updateCardKeySuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateCardKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // With value 42 the key holds Integer 42 afterwards; any int, zero and negatives included,
        // is written as given.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.cardKeyKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
