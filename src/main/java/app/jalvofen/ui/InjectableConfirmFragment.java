package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for the confirm screen. It injects ConfirmTransactionFragment once, in whichever of y or z
 * runs first.
 */
public abstract class InjectableConfirmFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager$FragmentContextWrapper componentContextWrapper;

    public boolean contextAvailable;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public InjectableConfirmFragment() {
        super();
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Views inflated through this clone see a wrapper bound to this fragment instead of the
        // plain context.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final void injectIfNecessary() {
        // Only the first call creates the wrapper and computes the flag. Both then stay fixed.
        if (componentContextWrapper == null) {
            componentContextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextAvailable = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // Volatile double-checked creation under componentLock, so only one manager exists even
        // when calls race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final Context k() {
        // Returns null only when super.k() is null and contextAvailable is false. Otherwise it
        // returns the wrapper, built on demand.
        if (super.k() == null && !contextAvailable) {
            return null;
        }
        injectIfNecessary();
        return componentContextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Taken before injectIfNecessary, so the check compares against any wrapper from an
        // earlier attach.
        ViewComponentManager$FragmentContextWrapper wrapper = componentContextWrapper;
        p.k_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNecessary();
        // The flag is set before the inject call, so the other attach path does not inject again.
        if (!injected) {
            injected = true;
            ((ConfirmTransactionInjector) a())
                    .inject((ConfirmTransactionFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            ((ConfirmTransactionInjector) a())
                    .inject((ConfirmTransactionFragment) this);
        }
    }

    public InjectableConfirmFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
