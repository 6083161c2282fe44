package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base fragment that runs dismiss once through the component returned by a(); it also accepts a
 * layout id.
 */
public abstract class HiltInjectedGoodsFragment extends androidx.fragment.app.q_2 implements id.b_2 {

    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextFallback;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltInjectedGoodsFragment() {
    }

    public HiltInjectedGoodsFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater inflater = super.F(savedInstanceState);
        // The inflater is cloned so views inflated by this fragment see the context wrapper.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final void initContext() {
        // Built only once; later calls keep the first wrapper and the first contextFallback.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            contextFallback = dd.a_2.a(super.k());
        }
    }

    @Override
    public final Object a() {
        // Double-checked locking; volatile componentManager makes the unlocked read see a fully
        // built instance.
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
        // Before attach, and without a fallback, this returns null instead of a wrapper around a
        // null context.
        if (super.k() == null && !contextFallback) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void y(Activity activity) {
        W = true;
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        // Re-attaching to a different activity fails this check.
        p.k_2.c(wrapper == null || dagger.hilt.android.internal.managers.f_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // injected is shared by y and z, so dismiss runs once even if both attach callbacks run.
        if (!injected) {
            injected = true;
            ((Dismissable2) a()).dismiss();
        }
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        initContext();
        if (!injected) {
            injected = true;
            ((Dismissable2) a()).dismiss();
        }
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 b() {
        return fd.a_2.b(this, super.b());
    }

}
