package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.MapFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Same lazy componentManager, context wrapping and single injection as the other bases, here
 * running injectMapFragment.
 */
public abstract class HiltMapFragmentBase extends androidx.fragment.app.q_2 implements id.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapped;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltMapFragmentBase() {
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // Each call returns a clone of the inflater from super.F bound to a new wrapper. The
        // original inflater is untouched.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Only the first call creates the wrapper and records the flag. Later changes to super.k()
        // are not picked up.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.k(), this);
            contextWrapped = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // The volatile read plus the recheck under componentLock create exactly one instance, even
        // with concurrent callers.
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
        // Returns null only when super.k() is null and the flag is false.
        if (super.k() == null && !contextWrapped) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        // Passes only when no wrapper exists yet, or when f_2.c of it is this same activity
        // object.
        p.k_2.c(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            // Marked before injecting, so injection never repeats, even if it throws.
            injected = true;
            MapFragmentInjector injector = (MapFragmentInjector) a();
            // the cast fails early if this is not a MapFragment
            MapFragment fragment = (MapFragment) this;
            injector.injectMapFragment();
        }
    }

    @Override
    public void z(Context context) {
        super.z(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            MapFragmentInjector injector = (MapFragmentInjector) a();
            MapFragment fragment = (MapFragment) this;
            injector.injectMapFragment();
        }
    }

    public HiltMapFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }
}
