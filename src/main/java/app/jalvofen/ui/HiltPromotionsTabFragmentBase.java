/*
 * Hilt support for a fragment. The component comes from a FragmentComponentManager created on
 * first demand, and the host context is wrapped once by initContext. Inflation uses a clone bound
 * to a Hilt context wrapper, and default view models are built through Hilt's factory. Whichever
 * onAttach overload runs first casts the component to PromotionsTabInjector and calls
 * injectPromotionsTab, after initContext has run.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that runs injectPromotionsTab once through the component returned by generatedComponent().
 */
public abstract class HiltPromotionsTabFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile because generatedComponent reads it outside the lock before deciding to
     * synchronize.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment see a Hilt-wrapped context rather than the plain
        // inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContext() {
        // Built only once; later calls keep the first wrapper and the first disableGetContextFix.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // A second null check inside the lock makes sure only the first thread to get the lock
        // builds the manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment returns null here unless disableGetContextFix is true; because that
        // flag is only set alongside contextWrapper, the earlier wrapper is then returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Re-attaching to a different activity than the one behind the existing wrapper throws
        // IllegalStateException; the Context overload skips this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // injected is shared by both onAttach overloads, so injectPromotionsTab runs once even if both run.
        if (!injected) {
            // A component that does not implement PromotionsTabInjector would make the cast below
            // throw ClassCastException.
            injected = true;
            ((PromotionsTabInjector) generatedComponent()).injectPromotionsTab();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            ((PromotionsTabInjector) generatedComponent()).injectPromotionsTab();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt receives the inherited factory and returns the one used for this fragment's view
        // models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
