/*
 * Copies the phone into the registration fragment each time the input mask reports a complete
 * entry.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.RegistrationFragment;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class RegistrationPhoneListener implements MaskedTextChangedListener.ValueListener {
    
    public RegistrationPhoneListener(final RegistrationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final RegistrationFragment fragment;

    @Override
    public final void onTextChanged(final boolean complete, final String value, final String text) {
        // An incomplete entry leaves phoneInput unchanged, so it keeps the last complete value
        // even after later edits.
        if (complete) {
            this.fragment.phoneInput = value;
            return;
        }
    }
}
