/*
 * Empties the MutablePreferences of a DataStore edit. invoke copies the block through create with
 * the preferences and continuation, then invokeSuspend on the copy calls clear, which drops every
 * entry in that preferences object regardless of key, and returns Unit.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that removes every stored credential.
@DebugMetadata(c = "jalvofen.common.data.preferences.CredentialPreferences$clear$2", f = "CredentialPreferences.kt", l = {}, m = "invokeSuspend")
public final class CredentialClearer extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create on the copy that runs; must be a MutablePreferences for the cast in
    // invokeSuspend.
    public Object preferences;

    // Unlike the single-value blocks there is no value to hold, and callers pass the continuation
    // here directly; create later supplies the one used for the run.
    public CredentialClearer(Continuation<? super CredentialClearer> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CredentialClearer) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CredentialClearer credentialClearer = new CredentialClearer((Continuation) continuation);
        credentialClearer.preferences = obj;
        return (Continuation<Unit>) (Continuation) credentialClearer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result before anything is removed, so a failed resume leaves the
        // stored entries intact.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).clear();
        return Unit.INSTANCE;
    }
}
