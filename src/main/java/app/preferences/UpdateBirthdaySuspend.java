/*
 * Stores a String under AllPreferences.birthdayDatetimeKey in the MutablePreferences passed as the
 * receiver. Running the block through invoke creates a copy bound to that receiver and to the
 * given continuation, then calls the copy's invokeSuspend. That method checks the incoming result,
 * writes value and finishes with Unit in the same call.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebirthdaydatetime$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBirthdaySuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final String value;

    /**
     * The update as a block for editOnIo, before any continuation.
     */
    public UpdateBirthdaySuspend(String value) {
        this(value, null);
    }

    public UpdateBirthdaySuspend(String value, Continuation<? super UpdateBirthdaySuspend> continuation) {
        // The 2 is the block's arity: receiver and continuation, as in Function2.
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateBirthdaySuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // value is final and passed along, so every copy writes the same string, and this instance
        // is left unchanged.
        UpdateBirthdaySuspend updateBirthdaySuspend = new UpdateBirthdaySuspend(this.value, (Continuation) continuation);
        updateBirthdaySuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateBirthdaySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.birthdayDatetimeKey, this.value);
        return Unit.INSTANCE;
    }
}
