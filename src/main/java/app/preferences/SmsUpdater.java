package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that stores the SMS value, or removes it when null.
@DebugMetadata(c = "jalvofen.common.data.preferences.CredentialPreferences$updateSms$2", f = "CredentialPreferences.kt", l = {}, m = "invokeSuspend")
public final class SmsUpdater extends SuspendLambda implements TwoArgFunction {

    // Set by create before invokeSuspend reads it as MutablePreferences.
    public Object preferences;
    public final String sms;

    public SmsUpdater(String sms, Continuation<? super SmsUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.sms = sms;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SmsUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Copies the possibly null SMS value, so the null check below still applies.
        SmsUpdater smsUpdater = new SmsUpdater(sms, (Continuation) continuation);
        smsUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) smsUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // A null SMS removes the key instead of writing it, so readers later see it as absent
        // rather than empty.
        if (this.sms == null) {
            mutablePreferences.remove(CredentialPreferenceKeys.smsKey);
        } else {
            // Any non-null string, empty included, is stored as given.
            mutablePreferences.set(CredentialPreferenceKeys.smsKey, this.sms);
        }
        return UnitValue.INSTANCE;
    }
}
