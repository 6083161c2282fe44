package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Same lazy componentManager, context wrapping and single injection as the other bases, but for
 * InjectedDialogFragment. It has no layout-id constructor.
 */
public abstract class HiltDialogFragmentBase extends androidx.fragment.app.p_2 implements id.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapped;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Each call wraps a clone of the inflater from super.F. The original is not modified.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object a() {
        // The volatile field and the recheck under componentLock ensure only one instance per
        // fragment.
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
        // The first successful call fixes both the wrapper and the flag.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.k(), this);
            contextWrapped = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Context k() {
        // Returns null only if there is no base context and the flag is false.
        if (super.k() == null && !contextWrapped) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Fails unless no wrapper exists yet, or f_2.c of it is this same activity object.
        p.k_2.c(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            // The flag is set before calling the injector, so injection never runs twice, even
            // after an exception.
            injected = true;
            DialogFragmentInjector injector = (DialogFragmentInjector) a();
            // the cast fails early if this is not an InjectedDialogFragment
            InjectedDialogFragment fragment = (InjectedDialogFragment) this;
            injector.injectDialogFragment();
        }
    }

    @Override
    public final void z(Context context) {
        // super.z comes first. No same-activity check is made here.
        super.z(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            DialogFragmentInjector injector = (DialogFragmentInjector) a();
            InjectedDialogFragment fragment = (InjectedDialogFragment) this;
            injector.injectDialogFragment();
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
