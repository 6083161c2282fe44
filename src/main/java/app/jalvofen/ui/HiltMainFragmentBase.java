/*
 * Gives MainFragment a Hilt component: the FragmentComponentManager is built on first use, the
 * context and inflater are wrapped so lookups go through this fragment, and injection runs once on
 * the first attach. Both onAttach overloads set up the wrapper before injecting, and getContext
 * serves the cached wrapper rather than the host context.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.MainFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Raw GeneratedComponentManager, so generatedComponent returns Object and the attach paths cast it
 * to MainFragmentInjector.
 */
public abstract class HiltMainFragmentBase extends Fragment implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even after the host context goes null.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector call, so a throwing injection is not retried on a later attach.
     */
    public boolean injected = false;

    public HiltMainFragmentBase() {
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call clones the inflater from super.onGetLayoutInflater with a new wrapper. The inflater itself is
        // left unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // The wrapper and flag are set once and then kept, even if super.getContext() later returns
        // something else.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: after the first creation no lock is taken, and the inner check
        // stops two threads from each creating a manager.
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
        // Detached with the flag off gives null, as a plain Fragment would; otherwise the wrapper
        // is created if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of it is this exact activity object.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Placed after the check, so the check compares against the wrapper from an earlier
        // attach.
        initContextWrapper();
        if (!injected) {
            injected = true;
            MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
            // the cast fails early if this is not a MainFragment
            MainFragment fragment = (MainFragment) this;
            injector.injectMainFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first. This path has no same-activity check.
        super.onAttach(context);
        initContextWrapper();
        // Shares the injected flag with the Activity overload, so whichever attach runs first
        // injects and the other skips.
        if (!injected) {
            injected = true;
            MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
            MainFragment fragment = (MainFragment) this;
            injector.injectMainFragment();
        }
    }

    /**
     * The layout id goes to Fragment, whose default onCreateView inflates it with the wrapped
     * inflater from onGetLayoutInflater.
     */
    public HiltMainFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
