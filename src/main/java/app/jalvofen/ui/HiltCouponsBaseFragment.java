package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.CouponsFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt wiring for CouponsFragment. Casting this fragment to any other type fails at injection.
 */
public abstract class HiltCouponsBaseFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextReady;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltCouponsBaseFragment() {
    }

    public HiltCouponsBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Inflated views get the Hilt wrapper context, not the plain inflater context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context k() {
        // Before attach this returns null unless contextReady was set. Afterwards the wrapper is
        // created lazily.
        if (super.k() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper is created once. contextReady keeps the dd.a_2.a result from that moment.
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
        // The flag makes injection run at most once, whichever attach overload comes first.
        if (!this.injected) {
            this.injected = true;
            HiltCouponsBaseFragment_GeneratedInjector injector = (HiltCouponsBaseFragment_GeneratedInjector) a();
            // The injector takes no argument; the cast still checks the fragment's type.
            CouponsFragment fragment = (CouponsFragment) this;
            injector.injectCouponsFragment();
        }
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // A second attach must reach the activity behind the stored wrapper. A different one fails
        // with the retained-fragment message.
        p.k_2.c(currentContext == null || dagger.hilt.android.internal.managers.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HiltCouponsBaseFragment_GeneratedInjector injector = (HiltCouponsBaseFragment_GeneratedInjector) a();
            // The injector takes no argument; the cast still checks the fragment's type.
            CouponsFragment fragment = (CouponsFragment) this;
            injector.injectCouponsFragment();
        }
    }

    @Override
    public final Object a() {
        // Double-checked locking: the volatile field ensures the unlocked read sees a fully built
        // manager.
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
