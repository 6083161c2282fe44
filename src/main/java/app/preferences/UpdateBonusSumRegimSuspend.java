/*
 * Puts an int under AllPreferences.bonusSumRegimKey of the MutablePreferences it is given. invoke
 * makes a copy with create, and the copy keeps value, takes the continuation and stores the
 * receiver in prefs. invoke then runs the copy's invokeSuspend, which checks the result, writes
 * the boxed int and completes with Unit.
 */
package app.preferences;

import kotlin.ResultKt;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatebonussumregim$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class UpdateBonusSumRegimSuspend extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object prefs;
    public final int value;

    // The block as callers build it; the continuation is given when edit runs it.
    public UpdateBonusSumRegimSuspend(int value) {
        this(value, null);
    }

    public UpdateBonusSumRegimSuspend(int value, Continuation<? super UpdateBonusSumRegimSuspend> continuation) {
        // Arity 2 here covers the receiver and the continuation that Function2.invoke takes.
        super(2, (Continuation<Object>) (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        return ((UpdateBonusSumRegimSuspend) (Object) create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        UpdateBonusSumRegimSuspend updateBonusSumRegimSuspend = new UpdateBonusSumRegimSuspend(this.value, (Continuation) continuation);
        updateBonusSumRegimSuspend.prefs = receiver;
        return (Continuation<Unit>) (Continuation) updateBonusSumRegimSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Success is required before writing. With value 2 the key ends up holding Integer 2,
        // replacing whatever it held, and the number is stored without a range check.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(AllPreferences.bonusSumRegimKey, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
