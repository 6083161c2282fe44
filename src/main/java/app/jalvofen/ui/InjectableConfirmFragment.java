/*
 * Hilt-backed base for the confirm screen. It wraps the fragment's context and layout inflater so
 * lookups resolve through its component, and builds the component manager lazily. It injects this
 * as ConfirmTransactionFragment the first time either onAttach overload runs. The wrapper is
 * always built in onAttach before generatedComponent and inject are called. The injected flag
 * limits injection to one call per instance.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.ConfirmTransactionFragment;

import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for the confirm screen. It injects ConfirmTransactionFragment once, in whichever onAttach overload
 * runs first.
 */
public abstract class InjectableConfirmFragment extends androidx.fragment.app.Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by initContextWrapper and returned by getContext from then on.
     */
    public ContextWrapper componentContextWrapper;

    /**
     * Stored when the wrapper is built. getContext uses it to keep returning the wrapper after the
     * base context becomes null.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile, so generatedComponent's unlocked read never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set true before inject, so a later attach or the other overload does not inject again.
     */
    public boolean injected = false;

    /**
     * A no-argument constructor, for creating the fragment without a layout id.
     */
    public InjectableConfirmFragment() {
        super();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only on the first calls while the manager is null. The inner check
        // prevents a second instance.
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
        // Returns null only when super.getContext() is null and disableGetContextFix is false. Otherwise it
        // returns the wrapper, built on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before initContextWrapper, so the check compares against any wrapper from an
        // earlier attach.
        ContextWrapper wrapper = componentContextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ConfirmTransactionInjector) generatedComponent())
                    .inject((ConfirmTransactionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // This overload performs no same-activity check, unlike the Activity overload.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ConfirmTransactionInjector) generatedComponent())
                    .inject((ConfirmTransactionFragment) this);
        }
    }

    /**
     * Passes the layout id to Fragment, whose default onCreateView inflates that layout.
     */
    public InjectableConfirmFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels can be provided through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
