/*
 * Stores an int under AllPreferences.mifareSNCApplicationKey during a DataStore edit. The key's
 * name on AllPreferences is spelled with SNC in capitals, unlike this class's field, so a rename
 * must follow that spelling. invoke gets a copy from create bound to the MutablePreferences and
 * continuation; invokeSuspend on it boxes the int, sets it and completes at once.
 */
package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Suspend block that writes the MIFARE SNC application key into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updatemifaresncapplicationkey$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class MifareSncApplicationKeyUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create on the copy that runs; must be a MutablePreferences for the cast.
    public Object preferences;
    // The int to store; the preferences key itself lives on AllPreferences.
    public final int mifareSncApplicationKey;

    // The block as callers build it; the continuation is given when edit runs it.
    public MifareSncApplicationKeyUpdater(int mifareSncApplicationKey) {
        this(mifareSncApplicationKey, null);
    }

    public MifareSncApplicationKeyUpdater(int mifareSncApplicationKey, Continuation<? super MifareSncApplicationKeyUpdater> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.mifareSncApplicationKey = mifareSncApplicationKey;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is passed as the result so the write always follows.
        return ((MifareSncApplicationKeyUpdater) (Object) this.create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MifareSncApplicationKeyUpdater mifareSncApplicationKeyUpdater = new MifareSncApplicationKeyUpdater(mifareSncApplicationKey, (Continuation) continuation);
        mifareSncApplicationKeyUpdater.preferences = obj;
        return (Continuation<Unit>) (Continuation) mifareSncApplicationKeyUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown; otherwise the boxed int overwrites the previous value
        // unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.mifareSNCApplicationKey, new Integer(this.mifareSncApplicationKey));
        return Unit.INSTANCE;
    }
}
