/*
 * Connects CouponsFragment to Hilt. The fragment's context and inflater are wrapped in a Hilt
 * context wrapper, and ViewModel creation goes through Hilt's default factories. A
 * FragmentComponentManager is built lazily and at most once. On the first attach its component is
 * cast to HiltCouponsBaseFragment_GeneratedInjector and injectCouponsFragment runs. getContext
 * returns null until a host context exists, unless the fix flag was recorded as disabled. Both
 * onAttach overloads share the injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.CouponsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltCouponsBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Hilt wrapper for the host context; stays null until initializeComponentContext first runs,
     * and is not cleared here.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that threads passing the unlocked check in generatedComponent see a completed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injection; checked by both onAttach overloads so neither injects after the other
     * has.
     */
    public boolean injected = false;

    public HiltCouponsBaseFragment() {
    }

    public HiltCouponsBaseFragment(int contentLayoutId) {
        // Fragment uses this layout id to inflate the view when onCreateView is not overridden.
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts Hilt's ViewModel factory in front of the fragment's default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the Hilt wrapper, so views it inflates get the wrapper as
        // their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless disableGetContextFix was set. Afterwards the wrapper is
        // created lazily.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // The wrapper is created once. disableGetContextFix keeps the flag from that moment.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Creates the wrapper before the component is requested for injection.
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HiltCouponsBaseFragment_GeneratedInjector injector = (HiltCouponsBaseFragment_GeneratedInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the fragment's type.
            CouponsFragment fragment = (CouponsFragment) this;
            injector.injectCouponsFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentContext;
        // An existing wrapper must come from the same activity; a second attach to another
        // activity throws.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            HiltCouponsBaseFragment_GeneratedInjector injector = (HiltCouponsBaseFragment_GeneratedInjector) generatedComponent();
            // The injector takes no argument; the cast still checks the fragment's type.
            CouponsFragment fragment = (CouponsFragment) this;
            injector.injectCouponsFragment();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner one prevents two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // onAttach casts the component built here to the generated injector.
        return this.componentManager.generatedComponent();
    }
}
