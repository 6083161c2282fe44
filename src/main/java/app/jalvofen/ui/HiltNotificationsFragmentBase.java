/*
 * Base fragment that hooks NotificationsFragment into Hilt. It replaces the fragment's context and
 * inflater context with a component-manager wrapper and creates the fragment component manager
 * lazily with double-checked locking. Injection runs once, through NotificationsEntryPoint, on the
 * first attach. Both onAttach overloads share the wrapper and the injected flag, so whichever runs
 * first does the work.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import com.cydeto.jalvofen.fragments.NotificationsFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class HiltNotificationsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built lazily by initContextWrapper and kept for the fragment's life; getContext returns this
     * same object each time.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile so a manager published by one thread is fully visible to threads that skip the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltNotificationsFragmentBase() {
        super();
    }

    public HiltNotificationsFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gives inflated views the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken once with the wrapper, and consulted by getContext before attach to choose
            // between null and the wrapper.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates at most one manager, even when several threads call this
        // at once.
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
        // Returns null before attach unless disableGetContextFix was set, so no wrapper is built around a
        // null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper from an earlier attach must resolve to this same activity; attaching to a
        // different one throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The flag makes injection happen at most once, even when both overloads run during one
        // attach.
        if (!injected) {
            injected = true;
            // These casts throw ClassCastException unless the component implements
            // NotificationsEntryPoint and this object is a NotificationsFragment.
            NotificationsEntryPoint injection = (NotificationsEntryPoint) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            injection.injectNotifications();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created only after super.onAttach, so it never wraps a null host context.
        initContextWrapper();
        if (!injected) {
            injected = true;
            NotificationsEntryPoint injection = (NotificationsEntryPoint) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            injection.injectNotifications();
        }
    }
}
