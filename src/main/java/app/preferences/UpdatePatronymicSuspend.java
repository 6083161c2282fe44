/*
 * Stores a String under AllPreferences.patronymicPersonKey in the MutablePreferences it receives,
 * and writes an empty string when value is null. invoke calls create for a fresh instance holding
 * value, the continuation and prefs, then runs invokeSuspend on it. That method rethrows a failed
 * result, writes the key and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatepatronymicperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdatePatronymicSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    // May be null; invokeSuspend maps null to an empty string, so the key is always set.
    public final String value;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public UpdatePatronymicSuspend(String value) {
        this(value, null);
    }

    public UpdatePatronymicSuspend(String value, Continuation<? super UpdatePatronymicSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdatePatronymicSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // The copy gets the same value, null or not, and the receiver in prefs.
        UpdatePatronymicSuspend updatePatronymicSuspend = new UpdatePatronymicSuspend(this.value, (Continuation) continuation);
        updatePatronymicSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updatePatronymicSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        String str = this.value;
        // A non-null value such as "abc" is stored as is, while null becomes "". The key is
        // therefore set on both paths and never to null.
        if (str != null) {
            mutablePreferences.set(AllPreferences.patronymicPersonKey, str);
        } else {
            mutablePreferences.set(AllPreferences.patronymicPersonKey, "");
        }
        return Unit.INSTANCE;
    }
}
