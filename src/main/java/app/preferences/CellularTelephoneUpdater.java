/*
 * Puts a phone-number string into a DataStore edit under AllPreferences.cellularTelephoneKey. Each
 * invoke builds a new instance through create carrying the same string, the given
 * MutablePreferences and the continuation, then runs invokeSuspend on it, which stores the string
 * exactly as given and returns Unit without suspending.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the mobile phone number into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatecellulartelephonevalue$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class CellularTelephoneUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Assigned by create on the per-run copy only; invokeSuspend requires it to be a
    // MutablePreferences.
    public Object preferences;
    public final String cellularTelephoneValue;

    // The block as callers build it; the continuation is given when edit runs it.
    public CellularTelephoneUpdater(String cellularTelephoneValue) {
        this(cellularTelephoneValue, null);
    }

    public CellularTelephoneUpdater(String cellularTelephoneValue, Continuation<? super CellularTelephoneUpdater> continuation) {
        // Arity 2 covers the preferences and continuation arguments of invoke.
        super(2, (Continuation) continuation);
        this.cellularTelephoneValue = cellularTelephoneValue;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // The copy returned by create is cast back to this class so its invokeSuspend can run
        // directly.
        return ((CellularTelephoneUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CellularTelephoneUpdater cellularTelephoneUpdater = new CellularTelephoneUpdater(cellularTelephoneValue, (Continuation) continuation);
        cellularTelephoneUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) cellularTelephoneUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result; after that the string is set as is, with no trimming or
        // format check, replacing the old number.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.cellularTelephoneKey, this.cellularTelephoneValue);
        return Unit.INSTANCE;
    }
}
