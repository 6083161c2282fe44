/*
 * Saves an int under AllPreferences.periodOfValidityKey in the MutablePreferences receiver. invoke
 * makes a copy with create, which keeps value, takes the continuation and stores the receiver in
 * prefs. invoke then runs the copy's invokeSuspend, which rethrows a failed result, writes the
 * boxed int and returns Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateperiodofvalidity$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateValidityPeriodSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    // Final, so every copy made by create writes the number given at construction.
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateValidityPeriodSuspend(int value) {
        this(value, null);
    }

    public UpdateValidityPeriodSuspend(int value, Continuation<? super UpdateValidityPeriodSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateValidityPeriodSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateValidityPeriodSuspend updateValidityPeriodSuspend = new UpdateValidityPeriodSuspend(this.value, (Continuation) continuation);
        updateValidityPeriodSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateValidityPeriodSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // With value 30 the key ends up as Integer 30; the number is stored with no check on its
        // range.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.periodOfValidityKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
