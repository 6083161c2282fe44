/*
 * Records a boolean flag under AllPreferences.emailReceiptAllowedKey in a DataStore edit. invoke
 * copies the block through create, attaching the MutablePreferences and continuation, then
 * invokeSuspend on the copy sets the flag and returns Unit at once. The flag is held as a
 * primitive, so it cannot be null.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes whether e-mail receipts are allowed into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateemailReceiptAllowed$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class EmailReceiptAllowedUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set on each per-run copy by create; must be a MutablePreferences or invokeSuspend throws on
    // the cast.
    public Object preferences;
    public final boolean emailReceiptAllowed;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public EmailReceiptAllowedUpdater(boolean emailReceiptAllowed) {
        this(emailReceiptAllowed, null);
    }

    public EmailReceiptAllowedUpdater(boolean emailReceiptAllowed, Continuation<? super EmailReceiptAllowedUpdater> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.emailReceiptAllowed = emailReceiptAllowed;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Runs a new copy, not this instance, so the block can be passed to more than one edit.
        return ((EmailReceiptAllowedUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        EmailReceiptAllowedUpdater emailReceiptAllowedUpdater = new EmailReceiptAllowedUpdater(emailReceiptAllowed, (Continuation) continuation);
        emailReceiptAllowedUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) emailReceiptAllowedUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown first; otherwise the primitive is autoboxed to Boolean for
        // the set call and replaces the earlier flag, so false is stored rather than removing the
        // key.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.emailReceiptAllowedKey, this.emailReceiptAllowed);
        return Unit.INSTANCE;
    }
}
