package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.RegistrationFragment;

public final class RegistrationPhoneListener implements wc.a_2.b_2 {
    
    public RegistrationPhoneListener(final RegistrationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final RegistrationFragment fragment;

    @Override
    public final void a(final String value, final String text, final boolean complete) {
        // phoneInput is updated only when complete is true. Incomplete input leaves the previous
        // value in place.
        if (complete) {
            this.fragment.phoneInput = value;
            return;
        }

        int initialValue = RegistrationFragment.INITIAL_VALUE;
    }
}
