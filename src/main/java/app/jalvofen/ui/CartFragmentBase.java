/*
 * Adds Hilt injection to the cart fragment. Each attach wraps the host context once and lazily
 * creates a FragmentComponentManager. The first attach then calls injectCart on the component,
 * cast to CartInjector. getContext and onGetLayoutInflater return the component-wrapped context.
 * The default ViewModel factory also goes through Hilt. The onAttach overloads share the wrapper,
 * the manager and the injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.CartFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class CartFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix with the wrapper; when true, getContext returns the wrapper
     * even after the host context is gone.
     */
    public boolean contextReady;
    /**
     * volatile because getComponentManager reads it outside the lock in its double-checked
     * creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapped context, so lookups from views reach the fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper; onAttach(Activity) relies on it staying put to
        // catch a changed activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Object getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock so racing callers share one manager instead of each
                // building one.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Hands back the generated component, which onAttach casts to CartInjector.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the fix flag is off; otherwise the
        // wrapper is built if needed and returned.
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
        // A wrapper bound to another activity means the fragment is attached again to a new host,
        // which fails the checkState below.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes sure injectCart is called only once, even when both onAttach
        // overloads run for one attach.
        if (!this.injected) {
            this.injected = true;
            // The component must implement CartInjector, or the cast throws ClassCastException.
            CartInjector injector = (CartInjector) getComponentManager();
            CartFragment fragment = (CartFragment) this;
            injector.injectCart();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            CartInjector injector = (CartInjector) getComponentManager();
            CartFragment fragment = (CartFragment) this;
            injector.injectCart();
        }
    }

    public CartFragmentBase() {
    }

    public CartFragmentBase(int i) {
        super(i);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the Fragment's own factory so Hilt view models resolve first.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager();
    }
}
