/*
 * Connects a plain fragment to a Hilt component and injects it as SendBonusBetweenSelfFragment the
 * first time it attaches. The context and the layout inflater are both wrapped so lookups resolve
 * through that component. The component manager is created lazily and shared by every caller of
 * generatedComponent. In each onAttach overload the wrapper is built before the component is
 * requested, and the injected flag guards the single inject call.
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
 * Base that injects itself once through SendBonusBetweenSelfInjector, in whichever onAttach overload runs first.
 */
public abstract class HiltSendBonusBetweenSelfFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the component context wrapper. initContextWrapper sets it on first use and never
     * replaces it.
     */
    public ContextWrapper componentContextWrapper;

    public boolean disableGetContextFix;

    /**
     * Volatile, so the lock-free null check in generatedComponent sees a manager only after it is
     * fully constructed.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Flipped to true before inject is called, so whichever onAttach runs second skips injection.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the component-aware context rather than the
        // plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Builds the wrapper once. Later calls leave the wrapper and disableGetContextFix untouched.
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking on every call. The inner one, under componentLock,
        // ensures only one manager is created.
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
        // Null only when super.getContext() is null and disableGetContextFix is false. Otherwise it always
        // gives the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContextWrapper runs, so the comparison concerns an earlier attach.
        ContextWrapper wrapper = componentContextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SendBonusBetweenSelfInjector) generatedComponent())
                    .inject((SendBonusBetweenSelfFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the activity-match check that the Activity overload performs.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((SendBonusBetweenSelfInjector) generatedComponent())
                    .inject((SendBonusBetweenSelfFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested from this fragment go through a Hilt-aware factory that wraps the
        // superclass default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
