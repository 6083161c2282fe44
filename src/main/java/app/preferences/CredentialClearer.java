package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that removes every stored credential.
@DebugMetadata(c = "jalvofen.common.data.preferences.CredentialPreferences$clear$2", f = "CredentialPreferences.kt", l = {}, m = "invokeSuspend")
public final class CredentialClearer extends SuspendLambda implements TwoArgFunction {

    // Assigned in create; it must be the MutablePreferences being edited when invokeSuspend runs.
    public Object preferences;

    public CredentialClearer(Continuation<? super CredentialClearer> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((CredentialClearer) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // There is no captured value to copy, only the continuation.
        CredentialClearer credentialClearer = new CredentialClearer((Continuation) continuation);
        credentialClearer.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) credentialClearer;
    }

    // clear() drops every key in the given preferences, not only credential keys, so anything else
    // stored alongside is lost too.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).clear();
        return UnitValue.INSTANCE;
    }
}
