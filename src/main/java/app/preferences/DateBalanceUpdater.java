/*
 * Writes the balance date int to AllPreferences.dateBalanceKey during a DataStore edit. invoke
 * creates a copy holding the same int, the MutablePreferences and the continuation, then calls
 * invokeSuspend, which boxes the int, sets it and completes without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the balance date into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatedatebalance$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class DateBalanceUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null until create assigns it on the per-run copy; the caller-built instance never holds
    // preferences.
    public Object preferences;
    public final int dateBalance;

    // The block as callers build it; the continuation is given when edit runs it.
    public DateBalanceUpdater(int dateBalance) {
        this(dateBalance, null);
    }

    public DateBalanceUpdater(int dateBalance, Continuation<? super DateBalanceUpdater> continuation) {
        // Arity 2 matches invoke's two parameters.
        super(2, (Continuation) continuation);
        this.dateBalance = dateBalance;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is passed as a successful result so throwOnFailure lets the write proceed.
        return ((DateBalanceUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DateBalanceUpdater dateBalanceUpdater = new DateBalanceUpdater(dateBalance, (Continuation) continuation);
        dateBalanceUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) dateBalanceUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; otherwise the int is stored as is, with no range check, e.g.
        // 0 or a negative value is written unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.dateBalanceKey, new Integer(this.dateBalance));
        return Unit.INSTANCE;
    }
}
