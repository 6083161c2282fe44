/*
 * Gives the send-by-card fragment its dependencies from a Hilt component. The context and layout
 * inflater are wrapped so lookups go through the component, and the component manager is built
 * lazily and reused. On attach, the wrapper is built first. Then injectSendBonusByCard runs on
 * this cast to SendBonusByCardFragment, guarded by the injected flag, so a subclass of any other
 * type fails with ClassCastException.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the send-by-card screen. It injects once, in whichever onAttach overload runs first.
 */
public abstract class HiltSendBonusByCardFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * The component context wrapper. It is created by the first initContextWrapper call and kept
     * afterwards.
     */
    public ContextWrapper componentContextWrapper;


    /**
     * Captured with the wrapper. It lets getContext return the wrapper even when the base context
     * is null.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile, so the double-checked read in generatedComponent is safe without holding the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before the inject call, so neither a second onAttach overload nor a later attach repeats
     * injection.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component-aware context into every view this fragment
        // inflates.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Created once. Later calls keep the first wrapper and its disableGetContextFix value.
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: only the first caller that finds null builds the manager,
        // inside componentLock.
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
        // Null only when super.getContext() is null and no flag was recorded. Otherwise it always returns
        // the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper, so an existing wrapper from an earlier attach is the one
        // checked.
        ContextWrapper wrapper = componentContextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SendBonusByCardInjector) generatedComponent())
                    .injectSendBonusByCard((SendBonusByCardFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // No same-activity check here, unlike the Activity overload above.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SendBonusByCardInjector) generatedComponent())
                    .injectSendBonusByCard((SendBonusByCardFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns a Hilt-aware ViewModel factory layered over the superclass default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
