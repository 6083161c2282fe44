/*
 * Writes a String under AllPreferences.transactionsListKey in the MutablePreferences it is given.
 * invoke calls create, which makes a new instance with the same value, the continuation and the
 * receiver as prefs. invoke then runs invokeSuspend on it to check the result, store the string
 * and return Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatetransactionslist$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateTransactionsSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final String value;

    // Unlike the other update blocks, there is no one-argument form, so callers fill the
    // continuation slot themselves.
    public UpdateTransactionsSuspend(String value, Continuation<? super UpdateTransactionsSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateTransactionsSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateTransactionsSuspend updateTransactionsSuspend = new UpdateTransactionsSuspend(this.value, (Continuation) continuation);
        updateTransactionsSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateTransactionsSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown first; the string then replaces whatever transactionsListKey
        // held, as one whole value.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.transactionsListKey, this.value);
        return Unit.INSTANCE;
    }
}
