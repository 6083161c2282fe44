/*
 * Writes the e-mail address string under AllPreferences.emailKey inside a DataStore edit. invoke
 * obtains a copy from create bound to the MutablePreferences and continuation and calls
 * invokeSuspend on it, which performs one set and completes without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the e-mail address into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateemail$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class EmailUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Only the copy produced by create has this set; the cast in invokeSuspend requires a
    // MutablePreferences.
    public Object preferences;
    public final String email;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public EmailUpdater(String email) {
        this(email, null);
    }

    public EmailUpdater(String email, Continuation<? super EmailUpdater> continuation) {
        // Arity 2 matches invoke's preferences and continuation.
        super(2, (Continuation) continuation);
        this.email = email;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is passed as the success result, so the set always runs on this path.
        return ((EmailUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        EmailUpdater emailUpdater = new EmailUpdater(email, (Continuation) continuation);
        emailUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) emailUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the address is stored as given, with no validation
        // of its form.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.emailKey, this.email);
        return Unit.INSTANCE;
    }
}
