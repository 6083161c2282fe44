/*
 * Hooks a registration fragment into a Hilt component. It wraps the context and layout inflater so
 * lookups resolve through the component, and creates the component manager lazily under a lock.
 * Each onAttach overload builds the wrapper, then calls injectRegistration once, guarded by the
 * injected flag. injectRegistration receives no fragment. The cast of this to RegistrationFragment
 * still throws ClassCastException if the subclass has another type.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.RegistrationFragment;

import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for a fragment that gets its dependencies from a lazily built component. Injection runs
 * once, in whichever onAttach overload runs first.
 */
public abstract class InjectableRegistrationFragment extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * The component context wrapper. initContext creates it on first use, and getContext returns
     * it afterwards.
     */
    public ContextWrapper contextWrapper;

    public boolean disableGetContextFix;

    /**
     * Volatile, so the unlocked first check in generatedComponent sees only a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before the injector runs, so only the first attach injects.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater hands the component-aware context to every view this fragment
        // inflates.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Builds the wrapper and the flag only once. Later calls keep both, even if super.getContext() has
     * changed since.
     */
    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is entered only while the manager is null, and only one
        // instance is created.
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
        // Returns null only when super.getContext() is null and no fallback was recorded. Otherwise it
        // always returns the wrapper, building it if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContext, so the check compares against a wrapper left by an earlier
        // attach.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        if (!injected) {
            injected = true;
            RegistrationInjector injector = (RegistrationInjector) generatedComponent();
            RegistrationFragment fragment = (RegistrationFragment) this;
            // The injector call takes no argument, so the fragment local serves only as a type
            // check of this.
            injector.injectRegistration();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // No same-activity check here, unlike the Activity overload.
        initContext();
        if (!injected) {
            injected = true;
            RegistrationInjector injector = (RegistrationInjector) generatedComponent();
            RegistrationFragment fragment = (RegistrationFragment) this;
            injector.injectRegistration();
        }
    }

    public InjectableRegistrationFragment() {
        super();
    }

    /**
     * Passes the layout id to Fragment, whose default onCreateView inflates it.
     */
    public InjectableRegistrationFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A Hilt-aware ViewModel factory wrapping the superclass default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
