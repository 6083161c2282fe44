package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.EditProfileFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt wiring for EditProfileFragment. Any other subclass fails the cast at injection.
 */
public abstract class HiltProfileBaseFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextReady;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltProfileBaseFragment() {
    }

    public HiltProfileBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Views inflated through this inflater get the Hilt wrapper context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context k() {
        // Null before attach unless contextReady is set; otherwise the wrapper is created lazily.
        if (super.k() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper is built once; contextReady stores dd.a_2.a's result at that time.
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
        // Injection happens once, whichever attach overload runs first.
        if (!this.injected) {
            this.injected = true;
            ((EditProfileFragment_GeneratedInjector) a()).injectEditProfileFragment2((EditProfileFragment) this);
        }
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // Reattaching to an activity other than the stored wrapper's fails with this message.
        p.k_2.c(currentContext == null || dagger.hilt.android.internal.managers.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((EditProfileFragment_GeneratedInjector) a()).injectEditProfileFragment2((EditProfileFragment) this);
        }
    }

    @Override
    public final Object a() {
        // Double-checked locking on a volatile field yields a single manager even under concurrent
        // calls.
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
