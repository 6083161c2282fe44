package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.RegistrationFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for a fragment that gets its dependencies from a lazily built component. Injection runs
 * once, in whichever of y or z runs first.
 */
public abstract class HiltInjectedFragment extends androidx.fragment.app.q_2
        implements id.b_2 {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    public boolean contextFallback;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // The inflater is cloned with a wrapper bound to this fragment, so views inflated from it
        // see that wrapper and not the inflater's own context.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    /**
     * Builds the wrapper and the flag only once. Later calls keep both, even if super.k() has
     * changed since.
     */
    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextFallback = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // Double-checked creation. The volatile field and componentLock make sure only one manager
        // is created, even when calls race.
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
        // Returns null only when super.k() is null and no fallback was recorded. Otherwise it
        // always returns the wrapper, building it if needed.
        if (super.k() == null && !contextFallback) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // The wrapper is read before initContext, so this compares against one left by an earlier
        // attach, not a fresh one.
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        p.k_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        // The flag is set before the callback, so reaching the other attach method later does not
        // inject a second time.
        if (!injected) {
            injected = true;
            ResultCallback2 callback = (ResultCallback2) a();
            RegistrationFragment fragment = (RegistrationFragment) this;
            callback.q();
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initContext();
        if (!injected) {
            injected = true;
            ResultCallback2 callback = (ResultCallback2) a();
            RegistrationFragment fragment = (RegistrationFragment) this;
            callback.q();
        }
    }

    public HiltInjectedFragment() {
        super();
    }

    public HiltInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
