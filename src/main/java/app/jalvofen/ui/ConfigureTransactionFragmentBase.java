/*
 * Adds Hilt injection to the configure-transaction fragment. On attach it wraps the host context
 * once and builds a FragmentComponentManager lazily under a lock. It then calls
 * injectConfigureTransaction a single time through the component, cast to
 * ConfigureTransactionInjector. getContext and onGetLayoutInflater expose the wrapped context, and
 * getDefaultViewModelProviderFactory routes through Hilt. Both onAttach overloads share the
 * wrapper, the manager and the injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class ConfigureTransactionFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Component-aware wrapper around the host context; created once and then reused by getContext
     * and onAttach.
     */
    public ContextWrapper componentContext;
    /**
     * Read from FragmentGetContextFix; when true, getContext still returns the wrapper after
     * super.getContext() becomes null.
     */
    public boolean contextReady;
    /**
     * volatile so a manager published inside the synchronized block is seen fully by threads that
     * skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Lets only the first onAttach overload to run perform injection.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context makes inflated views resolve through the fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Skipped once a wrapper exists, so a later attach keeps the first wrapper for the
        // activity check.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Object getComponentManager() {
        // Double-checked locking: the outer test avoids locking once built, the inner one keeps
        // creation to a single manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The value returned is the component itself, which is what gets cast to
        // ConfigureTransactionInjector.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager();
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix flag false, null is returned; otherwise the wrapper is
        // built on demand.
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
        // Compares the wrapper's activity with the new one; a mismatch makes the checkState call
        // below throw.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes injectConfigureTransaction run exactly once, even though both onAttach overloads
        // can run for a single attach.
        if (!this.injected) {
            this.injected = true;
            // Fails with ClassCastException if the component does not implement
            // ConfigureTransactionInjector.
            ConfigureTransactionInjector injector = (ConfigureTransactionInjector) getComponentManager();
            ConfigureTransactionFragment fragment = (ConfigureTransactionFragment) this;
            injector.injectConfigureTransaction();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ConfigureTransactionInjector injector = (ConfigureTransactionInjector) getComponentManager();
            ConfigureTransactionFragment fragment = (ConfigureTransactionFragment) this;
            injector.injectConfigureTransaction();
        }
    }

    public ConfigureTransactionFragmentBase() {
    }

    public ConfigureTransactionFragmentBase(int i) {
        super(i);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the Fragment's default one, so both Hilt and plain view models can
        // be created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
