package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Same lazy componentManager, context wrapping and single injection as the other bases, but for
 * InjectedScreenFragment. It has no layout-id constructor.
 */
public abstract class HiltScreenFragmentBase extends androidx.fragment.app.p_2 implements id.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapped;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Each call clones the inflater from super.F with a new wrapper and leaves the original as
        // it is.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object a() {
        // With the volatile field and the locked recheck, at most one instance is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    public final void initContextWrapper() {
        // The first call fixes the wrapper and flag. Later calls reuse them unchanged.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.k(), this);
            contextWrapped = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Context k() {
        // Returns null only if super.k() is null and the flag is false.
        if (super.k() == null && !contextWrapped) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Passes when no wrapper exists yet, or when f_2.c of it is this exact activity.
        p.k_2.c(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            // Set before injecting, so injection runs at most once per instance.
            injected = true;
            ScreenFragmentInjector injector = (ScreenFragmentInjector) a();
            // the cast fails early if this is not an InjectedScreenFragment
            InjectedScreenFragment fragment = (InjectedScreenFragment) this;
            injector.injectScreenFragment();
        }
    }

    @Override
    public final void z(Context context) {
        // super.z runs first, and no same-activity check is made here.
        super.z(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ScreenFragmentInjector injector = (ScreenFragmentInjector) a();
            InjectedScreenFragment fragment = (InjectedScreenFragment) this;
            injector.injectScreenFragment();
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
