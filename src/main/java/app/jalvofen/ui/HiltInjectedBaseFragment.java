package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt wiring for CompanyEventsFragment. Casting any other subclass fails when injection runs.
 */
public abstract class HiltInjectedBaseFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextReady;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Inflated views resolve the Hilt wrapper context instead of the bare inflater context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context k() {
        // Before attach this returns null unless contextReady is set. Otherwise the wrapper is
        // created on first use.
        if (super.k() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper is made only once, and contextReady records dd.a_2.a's result then.
        if (this.componentContext == null) {
            Context context = super.k();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = dd.a_2.a(super.k());
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initializeComponentContext();
        // The flag keeps injection to one run across both attach overloads.
        if (!this.injected) {
            this.injected = true;
            HiltInjectedFragmentB_GeneratedInjector injector = (HiltInjectedFragmentB_GeneratedInjector) a();
            // The injector takes no argument; the cast still checks the fragment's type.
            CompanyEventsFragment fragment = (CompanyEventsFragment) this;
            injector.injectCompanyEventsFragment2();
        }
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // A later attach must reach the same activity as the stored wrapper, or it fails with this
        // message.
        p.k_2.c(currentContext == null || dagger.hilt.android.internal.managers.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HiltInjectedFragmentB_GeneratedInjector injector = (HiltInjectedFragmentB_GeneratedInjector) a();
            // The injector takes no argument; the cast still checks the fragment's type.
            CompanyEventsFragment fragment = (CompanyEventsFragment) this;
            injector.injectCompanyEventsFragment2();
        }
    }

    @Override
    public final Object a() {
        // Double-checked locking: the volatile read avoids the lock once the manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.componentManager.a();
    }
}
