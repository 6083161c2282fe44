package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * List base that injects itself once through ResultCallback, in whichever of y or z runs first.
 */
public abstract class InjectableListFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager$FragmentContextWrapper componentContextWrapper;

    public boolean contextAvailable;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // The clone carries a wrapper bound to this fragment into every view inflated through it.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final void injectIfNecessary() {
        // Builds the wrapper once. Later calls leave the wrapper and contextAvailable untouched.
        if (componentContextWrapper == null) {
            componentContextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextAvailable = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // Double-checked under componentLock with a volatile field, so a single manager is shared
        // by all callers.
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
        // Null only when super.k() is null and contextAvailable is false. Otherwise it always
        // gives the wrapper.
        if (super.k() == null && !contextAvailable) {
            return null;
        }
        injectIfNecessary();
        return componentContextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Captured before injectIfNecessary runs, so the comparison concerns an earlier attach.
        ViewComponentManager$FragmentContextWrapper wrapper = componentContextWrapper;
        p.k_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNecessary();
        // Marked before injecting, so whichever attach method comes second skips it.
        if (!injected) {
            injected = true;
            ((ResultCallback) a())
                    .onResult((SendBonusBetweenSelfFragment) this);
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            ((ResultCallback) a())
                    .onResult((SendBonusBetweenSelfFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
