package app.preferences;

import androidx.datastore.preferences.core.MutablePreferences;
import coroutines.Continuation;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;
import functions.TwoArgFunction;
import runtime.UnitValue;

// Suspend block that writes whether e-mail receipts are allowed into the preferences.
@DebugMetadata(c = "jalvofen.common.data.preferences.AllPreferences$updateemailReceiptAllowed$2", f = "AllPreferences.kt", l = {}, m = "invokeSuspend")
public final class EmailReceiptAllowedUpdater extends SuspendLambda implements TwoArgFunction {

    // Filled in by create before invokeSuspend runs; it must be a MutablePreferences.
    public Object preferences;
    // A primitive boolean, so this updater can never remove the key, only store true or false.
    public final boolean emailReceiptAllowed;

    public EmailReceiptAllowedUpdater(boolean emailReceiptAllowed, Continuation<? super EmailReceiptAllowedUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.emailReceiptAllowed = emailReceiptAllowed;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((EmailReceiptAllowedUpdater) this.create(preferences, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        // Copies the flag into a fresh instance, so each run keeps its own preferences slot.
        EmailReceiptAllowedUpdater emailReceiptAllowedUpdater = new EmailReceiptAllowedUpdater(emailReceiptAllowed, (Continuation) continuation);
        emailReceiptAllowedUpdater.preferences = obj;
        return (Continuation<UnitValue>) (Continuation) emailReceiptAllowedUpdater;
    }

    // The boolean is autoboxed when passed to set.
    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.activity.r_2.r(obj);
        ((MutablePreferences) this.preferences).set(AllPreferences.emailReceiptAllowedKey, this.emailReceiptAllowed);
        return UnitValue.INSTANCE;
    }
}
