package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.MainFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Keeps one lazily created componentManager, wraps both the context and the inflater in a
 * FragmentContextWrapper, and runs injectMainFragment at most once per instance.
 */
public abstract class HiltFragmentBase extends androidx.fragment.app.q_2 implements id.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapped;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragmentBase() {
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Every call clones the inflater from super.F with a new wrapper. The inflater itself is
        // left unchanged.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // The wrapper and flag are set once and then kept, even if super.k() later returns
        // something else.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.k(), this);
            contextWrapped = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // The field is volatile, so the unlocked first check sees a fully built instance. The
        // second check under the lock ensures only one is ever created.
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
        // Returns null only when there is no base context and the flag is false. Otherwise it
        // returns the wrapper, creating it on first use.
        if (super.k() == null && !contextWrapped) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Passes when no wrapper exists yet, or when f_2.c of it is this exact activity object.
        p.k_2.c(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            // Set before injecting, so a second entry point, or an exception, never repeats
            // injection.
            injected = true;
            MainFragmentInjector injector = (MainFragmentInjector) a();
            // the cast fails early if this is not a MainFragment
            MainFragment fragment = (MainFragment) this;
            injector.injectMainFragment();
        }
    }

    @Override
    public final void z(Context context) {
        // super.z runs first. This path has no same-activity check.
        super.z(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            MainFragmentInjector injector = (MainFragmentInjector) a();
            MainFragment fragment = (MainFragment) this;
            injector.injectMainFragment();
        }
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
