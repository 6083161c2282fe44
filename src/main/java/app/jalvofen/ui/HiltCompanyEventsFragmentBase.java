/*
 * Connects CompanyEventsFragment to Hilt. Its context and layout inflater are wrapped in a Hilt
 * context wrapper, and its ViewModel factory goes through Hilt's default factories. One
 * FragmentComponentManager is built lazily, and the first attach casts its component to
 * CompanyEventsFragmentInjector and runs injection. getContext returns the wrapper only once the
 * fragment has a host context, or when the fix flag has been recorded as disabled. The injected
 * flag keeps either onAttach overload from injecting a second time.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltCompanyEventsFragmentBase extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * Hilt wrapper around the host context; null until the first initializeComponentContext call
     * and never reset here.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Lock used only when the component manager is first created.
     */
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is placed over the fragment's default one so injected ViewModels can be
        // created.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated with the cloned inflater see the Hilt wrapper as their context, not the
        // bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless disableGetContextFix is set. Otherwise the wrapper is
        // created on first use.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper is made only once, and disableGetContextFix records the flag then.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is made before generatedComponent is first reached through injection.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            CompanyEventsFragmentInjector injector = (CompanyEventsFragmentInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the fragment's type.
            CompanyEventsFragment fragment = (CompanyEventsFragment) this;
            injector.injectCompanyEventsFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // A wrapper kept from an earlier attach must belong to this same activity; attaching to a
        // different activity fails the check.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            CompanyEventsFragmentInjector injector = (CompanyEventsFragmentInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the fragment's type.
            CompanyEventsFragment fragment = (CompanyEventsFragment) this;
            injector.injectCompanyEventsFragment();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists; the second, under the lock,
        // stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The component returned here is what onAttach casts to the injector type.
        return this.componentManager.generatedComponent();
    }
}
