/*
 * Stores a boolean under AllPreferences.shouldUserSeeEmailReceiptDialogKey in the
 * MutablePreferences it receives. invoke calls create, which returns a fresh instance carrying
 * value, the continuation and the receiver in prefs, and then runs invokeSuspend on it. That
 * method rethrows a failed result, writes the flag and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateshouldUserSeeEmailReceiptDialog$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateShowEmailReceiptSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Set by create on the copy; the block callers build keeps it null.
    public Object prefs;
    public final boolean value;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public UpdateShowEmailReceiptSuspend(boolean value) {
        this(value, null);
    }

    public UpdateShowEmailReceiptSuspend(boolean value, Continuation<? super UpdateShowEmailReceiptSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateShowEmailReceiptSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateShowEmailReceiptSuspend updateShowEmailReceiptSuspend = new UpdateShowEmailReceiptSuspend(this.value, (Continuation) continuation);
        updateShowEmailReceiptSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateShowEmailReceiptSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // After the check the primitive is autoboxed, so true is stored as Boolean.TRUE and false
        // as Boolean.FALSE. A later run with the other value overwrites it.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.shouldUserSeeEmailReceiptDialogKey, this.value);
        return Unit.INSTANCE;
    }
}
