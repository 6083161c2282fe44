/*
 * Base fragment that hooks NewsFragment into Hilt. It swaps the fragment's context and inflater
 * context for a component-manager wrapper and lazily creates one fragment component manager under
 * a lock. Injection runs through NewsEntryPoint on the first attach only. The wrapper, the disable
 * flag and the injected flag are shared state, set once and reused by getContext,
 * onGetLayoutInflater and both onAttach overloads.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import com.cydeto.jalvofen.fragments.NewsFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class HiltNewsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until initContextWrapper first runs; after that the same wrapper is always
     * returned.
     */
    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile so the lazily created manager is seen fully built by every thread that reads it
     * without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltNewsFragmentBase() {
        super();
    }

    public HiltNewsFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context means every view inflated for this fragment resolves its
        // context through the Hilt wrapper.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(
                inflater,
                this
        );
        return inflater.cloneInContext(wrapper);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
            // Evaluated once, alongside the wrapper, and consulted by getContext when the fragment
            // is not attached.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking on every call; the second, inside the lock, stops two
        // threads from both creating a manager.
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
        // super.getContext() is null before attach; without disableGetContextFix set, null is returned
        // rather than a wrapper around null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // If a wrapper already exists, the activity it resolves to must be the one passed here, so
        // attaching again to another activity throws.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        // Set before injecting so that the other onAttach overload, or a later attach, does not
        // inject a second time.
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless the component implements NewsEntryPoint
            // and this object is a NewsFragment.
            NewsEntryPoint injection = (NewsEntryPoint) generatedComponent();
            NewsFragment fragment = (NewsFragment) this;
            injection.injectNews();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is created after super.onAttach, so it wraps the host context instead of
        // null.
        initContextWrapper();
        if (!injected) {
            injected = true;
            NewsEntryPoint injection = (NewsEntryPoint) generatedComponent();
            NewsFragment fragment = (NewsFragment) this;
            injection.injectNews();
        }
    }
}
