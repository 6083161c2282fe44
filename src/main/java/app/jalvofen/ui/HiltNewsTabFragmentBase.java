/*
 * A Fragment base for the news tab that wraps its Context and inflater in a FragmentContextWrapper
 * and injects itself once on attach. initContext creates the wrapper from the base context the
 * first time and records the get-context-fix flag together with it. generatedComponent lazily
 * builds a FragmentComponentManager, whose component the attach callbacks cast to NewsTabInjector
 * to call injectNewsTab. The default ViewModel factory is wrapped by DefaultViewModelFactories.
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

public abstract class HiltNewsTabFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Assigned only the first time initContext runs; a later attach reuses it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * volatile because generatedComponent reads it outside the lock before deciding to lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Remains false until initContext runs, so getContext returns null before the first attach.
     */
    public boolean disableGetContextFix;

    public boolean isInjected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Views inflated through this inflater see the wrapper rather than the bare activity
        // context.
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
                // A re-check under the lock, so only one manager is created even if several
                // threads race past the first check.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only while detached with disableGetContextFix false. In every other case the wrapper is
        // returned.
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
        // A wrapper that already points at another activity fails checkState, which stops a
        // retained fragment from reattaching to a new activity.
        if (!(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity)) {
            flag = false;
        }

        Preconditions.checkState(
                flag,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        // Placed after super.onAttach so that the base context exists when the wrapper is created.
        initContext();
        // androidx routes onAttach(Context) into onAttach(Activity), so both overloads can run.
        // isInjected makes injectNewsTab run once per instance.
        if (!isInjected) {
            isInjected = true;
            ((NewsTabInjector) generatedComponent()).injectNewsTab();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!isInjected) {
            isInjected = true;
            ((NewsTabInjector) generatedComponent()).injectNewsTab();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
