/*
 * Writes a String under AllPreferences.namePersonKey of the MutablePreferences it runs on. invoke
 * hands the receiver and continuation to create, which returns a new instance with the same value
 * and prefs set, then calls invokeSuspend on that instance. That method rethrows a failed result,
 * sets the key and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatenameperson$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdatePersonNameSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Filled only on the instance create returns; invokeSuspend casts it to MutablePreferences.
    public Object prefs;
    public final String value;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public UpdatePersonNameSuspend(String value) {
        this(value, null);
    }

    public UpdatePersonNameSuspend(String value, Continuation<? super UpdatePersonNameSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdatePersonNameSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // value passes to the copy unchanged, and invokeSuspend writes it without any
        // substitution.
        UpdatePersonNameSuspend updatePersonNameSuspend = new UpdatePersonNameSuspend(this.value, (Continuation) continuation);
        updatePersonNameSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updatePersonNameSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.namePersonKey, this.value);
        return Unit.INSTANCE;
    }
}
