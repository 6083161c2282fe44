/*
 * Adds Hilt injection to the card list fragment. On attach it wraps the host context once, lazily
 * builds a FragmentComponentManager, and injects the fragment through CardListInjector. getContext
 * and onGetLayoutInflater hand out the wrapped context, and the default ViewModel factory is
 * wrapped by Hilt. The wrapper, the manager and the injected flag are shared by both onAttach
 * overloads.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.CardListFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

public abstract class CardListFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after super.getContext() turns null.
     */
    public boolean contextReady;
    /**
     * volatile so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so whichever onAttach overload runs second skips injection.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater inflates views with the component-wrapped context instead of the
        // plain host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Built only once; the first wrapper is kept, and onAttach(Activity) compares it against
        // later activities.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Object getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the generated component, not the manager; callers cast this result to
        // CardListInjector.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager();
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach with the flag false, null is returned rather than a
        // wrapper around a null base.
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
        // A wrapper left from an earlier attach whose activity differs from the new one fails the
        // state check below.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((CardListInjector) getComponentManager()).inject((CardListFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((CardListInjector) getComponentManager()).inject((CardListFragment) this);
        }
    }

    public CardListFragmentBase() {
    }

    public CardListFragmentBase(int i) {
        super(i);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-aware view models be created, falling back to the Fragment's own factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
