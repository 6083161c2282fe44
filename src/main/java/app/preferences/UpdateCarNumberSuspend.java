/*
 * Saves a String under AllPreferences.numberCarKey of the MutablePreferences this block is run on.
 * invoke sends the receiver and continuation to create, which returns a fresh instance with the
 * same value and prefs filled in. invoke then calls that instance's invokeSuspend, which rethrows
 * a failed result and writes the key.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatenumbercar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarNumberSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Null on the block callers build. create gives each copy its receiver, and only such a copy
    // may reach invokeSuspend.
    public Object prefs;
    public final String value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateCarNumberSuspend(String value) {
        this(value, null);
    }

    public UpdateCarNumberSuspend(String value, Continuation<? super UpdateCarNumberSuspend> continuation) {
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // The Unit passed here is the result that invokeSuspend checks, so a call through invoke
        // never fails at throwOnFailure.
        return ((UpdateCarNumberSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateCarNumberSuspend updateCarNumberSuspend = new UpdateCarNumberSuspend(this.value, (Continuation) continuation);
        updateCarNumberSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateCarNumberSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.numberCarKey, this.value);
        // Nothing suspends here, so the write is finished before Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
