/*
 * Connects SupportFragment to Hilt. The fragment's context and inflater are wrapped in a Hilt
 * context wrapper, and its ViewModel factory is Hilt's default. One FragmentComponentManager is
 * built on demand. On the first attach its component is cast to
 * HiltSupportBaseFragment_GeneratedInjector and injectSupportFragment receives this fragment as a
 * SupportFragment. getContext gives null before attach unless the fix flag was recorded as
 * disabled.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.SupportFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSupportBaseFragment extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * Hilt wrapper for the host context; null until first initialized and not reset in this class.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in generatedComponent sees a finished manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads check and set this, so injection happens once.
     */
    public boolean injected = false;

    public HiltSupportBaseFragment() {
    }

    public HiltSupportBaseFragment(int contentLayoutId) {
        // Fragment inflates this layout id when onCreateView is not overridden.
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes ViewModel creation through Hilt's factory, wrapping the fragment's default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater hands the Hilt wrapper to every view it inflates.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless disableGetContextFix is set; otherwise the wrapper is built
        // lazily.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // Only the first call wraps; disableGetContextFix holds the flag from then.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((HiltSupportBaseFragment_GeneratedInjector) generatedComponent()).injectSupportFragment((SupportFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // A kept wrapper must belong to the same activity, otherwise the check throws.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((HiltSupportBaseFragment_GeneratedInjector) generatedComponent()).injectSupportFragment((SupportFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: no lock once the manager exists, and at most one manager is
        // created under it.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
