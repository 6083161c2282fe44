/*
 * Updates CredentialPreferences.smsKey inside a DataStore edit. invoke copies the block through
 * create with the MutablePreferences and continuation, then invokeSuspend on the copy picks
 * between removing and setting the key and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that stores the SMS value, or removes it when null.
@DebugMetadata(c = "jalvofen.common.data.preferences.CredentialPreferences$updateSms$2", f = "CredentialPreferences.kt", l = {}, m = "invokeSuspend")
public final class SmsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Assigned by create on the per-run copy; must be a MutablePreferences.
    public Object preferences;
    public final String sms;

    // No value-only constructor exists here, so callers pass a continuation directly; create still
    // supplies the one used for the run.
    public SmsUpdater(String sms, Continuation<? super SmsUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.sms = sms;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SmsUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SmsUpdater smsUpdater = new SmsUpdater(sms, (Continuation) continuation);
        smsUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) smsUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result before the key is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Null is the signal to delete, so a later read finds the key absent; an empty string is
        // not null and is stored.
        if (this.sms == null) {
            mutablePreferences.remove(CredentialPreferences.smsKey);
        } else {
            // Replaces any earlier SMS value under the same key.
            mutablePreferences.set(CredentialPreferences.smsKey, this.sms);
        }
        return Unit.INSTANCE;
    }
}
