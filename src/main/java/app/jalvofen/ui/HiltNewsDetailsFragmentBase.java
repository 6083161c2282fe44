/*
 * Base fragment that hooks NewsDetailsFragment into Hilt. It wraps the fragment's context and
 * layout inflater in a component-manager context and builds the fragment component manager lazily
 * under a lock. Injection runs once through NewsDetailsEntryPoint on the first attach. getContext,
 * the inflater and both onAttach overloads share the lazily created wrapper, and the injected flag
 * keeps injection from repeating.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import com.cydeto.jalvofen.fragments.NewsDetailsFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class HiltNewsDetailsFragmentBase extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * Created once, on first need, by initContextWrapper, then reused by every later getContext
     * call.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltNewsDetailsFragmentBase() {
        super();
    }

    public HiltNewsDetailsFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone see the Hilt wrapper as their context instead of the
        // plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                inflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, together with the wrapper, and decides whether getContext returns null
            // before attach.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager exists, the unsynchronized check skips the
        // lock.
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
        // Before attach super.getContext() is null; unless disableGetContextFix is set, callers get null
        // instead of a wrapper around null.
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
        // A wrapper left from an earlier attach must belong to the same activity, so reattaching
        // to a different activity fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        // The flag keeps injection to a single run even when both onAttach overloads execute for
        // the same attach.
        if (!injected) {
            injected = true;
            // The component must implement NewsDetailsEntryPoint and this fragment must be a
            // NewsDetailsFragment; otherwise these casts throw ClassCastException.
            NewsDetailsEntryPoint injection = (NewsDetailsEntryPoint) generatedComponent();
            NewsDetailsFragment fragment = (NewsDetailsFragment) this;
            injection.injectNewsDetails();
        }
    }

    @Override
    public final void onAttach(Context context) {
        NewsDetailsEntryPoint injection;
        super.onAttach(context);
        // The wrapper is built right after the base attach, so it wraps the now non-null host
        // context.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            injection = (NewsDetailsEntryPoint) generatedComponent();
            NewsDetailsFragment fragment = (NewsDetailsFragment) this;
            injection.injectNewsDetails();
        }
    }
}
