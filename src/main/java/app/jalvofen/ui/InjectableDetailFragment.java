package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for the send-by-card screen. It injects once, in whichever of y or z runs first.
 */
public abstract class InjectableDetailFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager$FragmentContextWrapper componentContextWrapper;


    public boolean contextAvailable;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // The cloned inflater gives inflated views a wrapper tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final void injectIfNecessary() {
        // Created once. Later calls keep the first wrapper and its contextAvailable value.
        if (componentContextWrapper == null) {
            componentContextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextAvailable = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // Double-checked under componentLock with a volatile field, so callers share one manager.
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
        // Null only when super.k() is null and no flag was recorded. Otherwise it always returns
        // the wrapper.
        if (super.k() == null && !contextAvailable) {
            return null;
        }
        injectIfNecessary();
        return componentContextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Read before injectIfNecessary, so an existing wrapper from an earlier attach is the one
        // checked.
        ViewComponentManager$FragmentContextWrapper wrapper = componentContextWrapper;
        p.k_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNecessary();
        // Setting the flag first keeps the second attach path from injecting twice.
        if (!injected) {
            injected = true;
            ((SendBonusEntryPoint) a())
                    .injectSendBonusByCard((SendBonusByCardFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            ((SendBonusEntryPoint) a())
                    .injectSendBonusByCard((SendBonusByCardFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
