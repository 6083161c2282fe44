/*
 * Masked-input listener that copies the unformatted phone value into LogInFragment.phoneDigits
 * whenever the mask reports complete input.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.LogInFragment;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class LogInFragmentCallback implements MaskedTextChangedListener.ValueListener {

    public final com.cydeto.jalvofen.fragments.LogInFragment fragment;

    public LogInFragmentCallback(final com.cydeto.jalvofen.fragments.LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(final boolean isValid, final String extractedValue, final String formattedValue) {
        // Incomplete input leaves phoneDigits unchanged, so the field keeps the last complete
        // value while the user edits the number.
        if (isValid) {
            this.fragment.phoneDigits = extractedValue;
        }
    }
}
