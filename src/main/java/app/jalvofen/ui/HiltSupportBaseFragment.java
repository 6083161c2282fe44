package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.SupportFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt wiring for SupportFragment. Any other subclass fails the cast at injection.
 */
public abstract class HiltSupportBaseFragment extends androidx.fragment.app.q_2 implements id.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextReady;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltSupportBaseFragment() {
    }

    public HiltSupportBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater inflater = super.F(bundle);
        // Views inflated here receive the Hilt wrapper context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context k() {
        // Returns null before attach unless contextReady is set; otherwise the wrapper is built
        // lazily.
        if (super.k() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // Only the first call wraps; contextReady holds dd.a_2.a's result from then.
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
        // Guards against injecting twice when both attach overloads run.
        if (!this.injected) {
            this.injected = true;
            ((HiltSupportBaseFragment_GeneratedInjector) a()).onSupportSelected((SupportFragment) this);
        }
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // A reattach to a different activity than the stored wrapper's fails with this message.
        p.k_2.c(currentContext == null || dagger.hilt.android.internal.managers.f_2.c(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((HiltSupportBaseFragment_GeneratedInjector) a()).onSupportSelected((SupportFragment) this);
        }
    }

    @Override
    public final Object a() {
        // The volatile field plus the locked second check build exactly one manager across
        // threads.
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
