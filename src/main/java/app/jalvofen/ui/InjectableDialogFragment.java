package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Dialog base that injects itself once through CardSelectionListener, in whichever of y or z runs
 * first.
 */
public abstract class InjectableDialogFragment extends androidx.fragment.app.p_2 implements id.b_2 {
    public ViewComponentManager$FragmentContextWrapper componentContextWrapper;

    public boolean contextAvailable;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Views inflated through this clone see a wrapper tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object a() {
        // Volatile field plus componentLock: only one manager is ever created, even when calls
        // race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public final void injectIfNecessary() {
        // Only the first call builds the wrapper and reads the flag. Later calls change nothing.
        if (componentContextWrapper == null) {
            componentContextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextAvailable = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Context k() {
        // Gives null only when super.k() is null and no flag was recorded. Otherwise it gives the
        // lazily built wrapper.
        if (super.k() == null && !contextAvailable) {
            return null;
        }
        injectIfNecessary();
        return componentContextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Read before injectIfNecessary, so the check sees a wrapper from an earlier attach.
        ViewComponentManager$FragmentContextWrapper wrapper = componentContextWrapper;
        p.k_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNecessary();
        // Setting the flag first keeps the second attach path from injecting again.
        if (!injected) {
            injected = true;
            ((CardSelectionListener) a())
                    .onCardSelected((ConfirmPhoneDialogFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            ((CardSelectionListener) a())
                    .onCardSelected((ConfirmPhoneDialogFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
