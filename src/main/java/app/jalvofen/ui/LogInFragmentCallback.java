package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.LogInFragment;

import mask.MaskWatcher;

public final class LogInFragmentCallback implements MaskWatcher.ResultListener {

    public final com.cydeto.jalvofen.fragments.LogInFragment fragment;

    public LogInFragmentCallback(final com.cydeto.jalvofen.fragments.LogInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final String extractedValue, final String originalPhoneNumber, final boolean isValid) {
        // Invalid input leaves phoneDigits at the last valid value. It is never cleared here.
        if (isValid) {
            this.fragment.phoneDigits = extractedValue;
        }
    }
}
