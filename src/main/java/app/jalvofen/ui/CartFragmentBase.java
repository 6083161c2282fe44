package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.CartFragment;

import checks.StateChecks;
import contextfix.GetContextFix;
import injection.ComponentHolder;
import viewmodelfactories.ViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Hilt base for CartFragment. onAttach casts this to CartFragment, so only that class may extend
 * it.
 */
public abstract class CartFragmentBase extends Fragment implements ComponentHolder {
    public ViewComponentManager$FragmentContextWrapper componentContext;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflaters are cloned around a wrapper bound to this fragment so that inflated views can
        // reach its component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Creates the wrapper only once. Keeping the first wrapper is what lets onAttach detect a move
     * to another activity.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.contextReady = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Object getComponentManager() {
        // Double-checked locking over the volatile field: concurrent callers still end up sharing
        // one FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached this yields null unless contextReady was set earlier. When attached it
        // returns the wrapper, never the plain framework context.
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
        ViewComponentManager$FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.componentContext;
        if (viewComponentManager$FragmentContextWrapper != null && FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        // Reattaching to a different activity is rejected, because the wrapper built earlier still
        // refers to the first one.
        StateChecks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes sure onDataChanged is called only once, even when both onAttach
        // overloads run for one attach.
        if (!this.injected) {
            this.injected = true;
            DataChangeListener dataChangeListener = (DataChangeListener) getComponentManager();
            CartFragment fragment = (CartFragment) this;
            dataChangeListener.onDataChanged();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            DataChangeListener dataChangeListener = (DataChangeListener) getComponentManager();
            CartFragment fragment = (CartFragment) this;
            dataChangeListener.onDataChanged();
        }
    }

    public CartFragmentBase() {
    }

    public CartFragmentBase(int i) {
        super(i);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
