/*
 * Adds Hilt injection to the registration-code fragment. It wraps the host context once and lazily
 * creates a FragmentComponentManager. It then injects the fragment through
 * RedeemRegistrationCodeInjector on the first attach. getContext and onGetLayoutInflater hand out
 * the wrapped context, and the default ViewModel factory is routed through Hilt. The two onAttach
 * overloads share the wrapper, the manager and the injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class RedeemRegistrationCodeFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * The wrapped context, built at most once and returned by getContext.
     */
    public ContextWrapper componentContext;
    /**
     * From FragmentGetContextFix; when true, getContext returns the wrapper even though
     * super.getContext() is null.
     */
    public boolean contextReady;
    /**
     * volatile so the unlocked read in getComponentManager sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapper makes layout inflation go through the fragment's component
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // No-op once a wrapper exists; onAttach(Activity) compares later activities against this
        // first wrapper.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Object getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Inner check under the lock prevents two threads that raced past the outer
                    // check from each creating a manager.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Yields the generated component, which is cast to RedeemRegistrationCodeInjector for
        // injection.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager();
    }

    @Override
    public final Context getContext() {
        // Returns null only without a host context and with the flag false; otherwise the wrapper
        // is created if needed.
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
        // A wrapper already bound to another activity makes checkState fail, rejecting
        // reattachment to a new host.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag ensures inject runs once per instance, whichever onAttach
        // overload runs first.
        if (!this.injected) {
            this.injected = true;
            ((RedeemRegistrationCodeInjector) getComponentManager()).inject((RedeemRegistrationCodeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            // Guards the Context overload too, so injection runs once whichever overload comes
            // first.
            this.injected = true;
            ((RedeemRegistrationCodeInjector) getComponentManager()).inject((RedeemRegistrationCodeFragment) this);
        }
    }

    public RedeemRegistrationCodeFragmentBase() {
    }

    public RedeemRegistrationCodeFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the Fragment's default, so Hilt view models are built with their
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
