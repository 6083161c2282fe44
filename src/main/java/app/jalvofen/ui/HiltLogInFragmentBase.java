/*
 * Connects LogInFragment to Hilt. It wraps the host context in a component-aware ContextWrapper,
 * creates a FragmentComponentManager the first time one is needed, and injects once when the
 * fragment attaches. Both onAttach overloads call ensureContextWrapper before inject, so the
 * wrapper exists before the component is used. getContext, the layout inflater and the default
 * ViewModel factory all hand out Hilt-aware objects instead of the plain ones. The cast in inject
 * requires the concrete subclass to be LogInFragment.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.LogInFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltLogInFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked creation in generatedComponent makes a fully built manager
     * visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Creates the wrapper only once. disableGetContextFix is taken from the same base context at that
     * moment, so getContext() can still return the wrapper after super.getContext() becomes null.
     */
    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Checked outside and again inside componentLock, so concurrent first callers create only
        // one manager and later calls skip the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public boolean disableGetContextFix = false;

    @Override
    public final Context getContext() {
        // Returns null while the fragment has no base context, unless the fix flag was captured as
        // disabled; in that case the wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    public HiltLogInFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must belong to this same activity; a different
        // activity fails the state check below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected final void inject() {
        // Set before injecting, and both onAttach overloads call inject, so only the first call in
        // an attachment injects.
        if (!this.injected) {
            this.injected = true;
            final LogInInjector injector = (LogInInjector) this.generatedComponent();
            final LogInFragment fragment = (LogInFragment) this;
            injector.injectLogIn();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public HiltLogInFragmentBase() {
    }
}
