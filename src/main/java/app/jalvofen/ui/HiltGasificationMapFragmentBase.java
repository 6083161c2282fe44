/*
 * A Fragment base that routes its Context and layout inflater through a FragmentContextWrapper and
 * injects the fragment once when it is attached. initContext builds the wrapper from the base
 * context the first time it runs and reads the get-context-fix flag at the same moment.
 * generatedComponent lazily creates a FragmentComponentManager, and the attach callbacks cast its
 * component to GasificationMapFragmentInjector to call injectGasificationMapFragment. View models
 * get their factory from DefaultViewModelFactories, which wraps the fragment's default factory.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltGasificationMapFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContext from the fragment's base context; later calls keep this first
     * wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Stays false until initContext reads it from the base context, so before the first attach
     * getContext returns null.
     */
    public boolean disableGetContextFix;

    public boolean isInjected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Clones the inflater with the wrapper, so views inflated for this fragment get the
        // wrapper as their context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached with disableGetContextFix false. Otherwise it always returns
        // the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        boolean flag = true;
        // The check passes when no wrapper exists yet or when the wrapper belongs to the activity
        // now attaching; a different activity makes checkState fail with the message below.
        if (!(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity)) {
            flag = false;
        }

        Preconditions.checkState(
                flag,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        // Runs after super.onAttach, so super.getContext() is non-null when the wrapper is first
        // built.
        initContext();
        // androidx calls onAttach(Activity) from onAttach(Context), so both overloads may run.
        // isInjected makes injectGasificationMapFragment run once per instance.
        if (!isInjected) {
            isInjected = true;
            ((GasificationMapFragmentInjector) generatedComponent()).injectGasificationMapFragment();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!isInjected) {
            isInjected = true;
            ((GasificationMapFragmentInjector) generatedComponent()).injectGasificationMapFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
