/*
 * Ties a dialog fragment to a Hilt component. It wraps the fragment's context and layout inflater
 * so lookups go through the component, and builds that component lazily. It injects the concrete
 * ConfirmPhoneDialogFragment once, on attach. Both onAttach overloads build the context wrapper
 * before calling generatedComponent and inject. Both also cast this to ConfirmPhoneDialogFragment,
 * so only that subclass can extend this base.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Dialog base that injects itself once through ConfirmPhoneDialogInjector, in whichever onAttach overload runs
 * first.
 */
public abstract class HiltConfirmPhoneDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContextWrapper from the base context current at that moment, then reused
     * by getContext.
     */
    public FragmentContextWrapper componentContextWrapper;

    /**
     * Recorded together with the wrapper. getContext reads it to decide whether a null base
     * context still yields the wrapper.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile, so the unlocked first read in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before inject runs, so neither the other onAttach overload nor a later attach injects
     * again.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a component-aware wrapper, so views this fragment inflates
        // resolve through its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null. The
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (componentContextWrapper == null) {
            componentContextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Gives null only when super.getContext() is null and no flag was recorded. Otherwise it gives the
        // lazily built wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper, so the check sees a wrapper from an earlier attach.
        FragmentContextWrapper wrapper = componentContextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ConfirmPhoneDialogInjector) generatedComponent())
                    .inject((ConfirmPhoneDialogFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one runs no same-activity check before building the
        // wrapper.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ConfirmPhoneDialogInjector) generatedComponent())
                    .inject((ConfirmPhoneDialogFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested here can be supplied by Hilt, with the
        // superclass factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
