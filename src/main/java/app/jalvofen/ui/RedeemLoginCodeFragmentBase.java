/*
 * Adds Hilt injection to the redeem-login-code fragment. The first attach wraps the host context,
 * lazily creates a FragmentComponentManager, and injects the fragment through
 * RedeemLoginCodeInjector. getContext and the layout inflater hand out the wrapped context. The
 * default ViewModel factory is wrapped by Hilt. Both onAttach overloads share the wrapper, the
 * manager and the injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class RedeemLoginCodeFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Copied from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
     * returning the wrapper once the host context is gone.
     */
    public boolean contextReady;
    /**
     * volatile because the first null test in getComponentManager runs without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stops a second injection when both onAttach overloads fire for one attach.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the wrapped context, so they can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // Built only on the first call; later attaches keep it, so a changed activity can be
        // detected.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Object getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so that concurrent callers end up with one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the generated component that onAttach casts to RedeemLoginCodeInjector.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager();
    }

    @Override
    public final Context getContext() {
        // Gives null only when there is no host context and the flag is false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper wrapper = this.componentContext;
        // An existing wrapper from a different activity fails the check below, so a retained
        // instance cannot attach to a new host.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            // Flag set before injecting, so a nested or later onAttach call sees it and skips
            // injection.
            this.injected = true;
            ((RedeemLoginCodeInjector) getComponentManager()).inject((RedeemLoginCodeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((RedeemLoginCodeInjector) getComponentManager()).inject((RedeemLoginCodeFragment) this);
        }
    }

    public RedeemLoginCodeFragmentBase() {
    }

    public RedeemLoginCodeFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-created view models resolve first, with the Fragment's own factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
