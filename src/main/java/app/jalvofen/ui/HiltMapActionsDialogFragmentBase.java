/*
 * Attaches a Hilt component to MapActionsDialogFragment: generatedComponent lazily builds the
 * FragmentComponentManager, getContext and onGetLayoutInflater hand out contexts wrapped for this
 * fragment, and the first onAttach of either overload injects through MapActionsDialogInjector.
 * getContext returns null on a detached fragment unless initContextWrapper has recorded the fix
 * flag as true.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Same lazy componentManager, context wrapping and single injection as the other bases, but for
 * MapActionsDialogFragment. It has no layout-id constructor.
 */
public abstract class HiltMapActionsDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Built from the host context on the first initContextWrapper call and reused afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Comes from FragmentGetContextFix for the host context at wrapper creation.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile for the lock-free first read in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor held only while creating the manager.
     */
    public final Object componentLock = new Object();
    /**
     * Becomes true before injection starts and is never reset here, so injection happens at most
     * once per instance.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a clone of the inflater from super.onGetLayoutInflater. The original is not modified.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Second null check inside the lock keeps concurrent first callers from building two
        // managers.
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
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without the flag a detached fragment reports null like a plain DialogFragment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails unless no wrapper exists yet, or FragmentComponentManager.findActivity of it is this same activity object.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Runs after the check, so the check only sees a wrapper left from an earlier attach.
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // MapActionsDialogInjector.
            MapActionsDialogInjector injector = (MapActionsDialogInjector) generatedComponent();
            // the cast fails early if this is not a MapActionsDialogFragment
            MapActionsDialogFragment fragment = (MapActionsDialogFragment) this;
            injector.injectMapActionsDialog();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach comes first. No same-activity check is made here.
        super.onAttach(context);
        initContextWrapper();
        // Same injected flag as the Activity overload, so only the first attach through either
        // path injects.
        if (!injected) {
            injected = true;
            MapActionsDialogInjector injector = (MapActionsDialogInjector) generatedComponent();
            MapActionsDialogFragment fragment = (MapActionsDialogFragment) this;
            injector.injectMapActionsDialog();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is built on top of the DialogFragment default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
