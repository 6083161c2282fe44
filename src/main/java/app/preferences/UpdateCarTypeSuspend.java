/*
 * Stores a String under AllPreferences.typeCarKey of the MutablePreferences it is given. invoke
 * calls create, which makes a new instance with the same value, the passed continuation and prefs
 * set to the receiver. invoke then runs that instance's invokeSuspend to check the result, write
 * the key and return Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatetypecar$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateCarTypeSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final String value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateCarTypeSuspend(String value) {
        this(value, null);
    }

    public UpdateCarTypeSuspend(String value, Continuation<? super UpdateCarTypeSuspend> continuation) {
        // 2 is the arity, for the receiver and continuation taken by Function2.invoke.
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateCarTypeSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateCarTypeSuspend updateCarTypeSuspend = new UpdateCarTypeSuspend(this.value, (Continuation) continuation);
        updateCarTypeSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateCarTypeSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only a success result gets past this line; invoke passes Unit, so a call through invoke
        // always goes on to the write.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.typeCarKey, this.value);
        return Unit.INSTANCE;
    }
}
