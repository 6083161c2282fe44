/*
 * Gives ContactsFragment Hilt injection: a lazily built component, a component-aware Context and
 * LayoutInflater, and Hilt's ViewModel factory. Both onAttach overloads first build the context
 * wrapper and then, on the first attach only, run the component's injectContacts. getContext hands
 * out the same wrapper, creating it on demand, and generatedComponent creates the
 * FragmentComponentManager once under componentLock.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.ContactsFragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ContactsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * volatile so the double-checked locking in generatedComponent sees a fully built manager
   * without taking the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Read from FragmentGetContextFix when the wrapper is built; while true, getContext returns the
   * wrapper even with no base context.
   */
  public boolean hasHiltContext;

  public FragmentContextWrapper componentContextWrapper;

  public boolean injected = false;

  public ContactsFragmentBase() {
      super();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context that carries its Hilt component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public ContactsFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The outer check skips the lock after the first call; the inner one stops two threads from
    // each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    // Built once; later attaches keep the first wrapper.
    if (componentContextWrapper == null) {
      Context context = super.getContext();
      componentContextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @SuppressWarnings("MissingSuperCall")
  public final Context getContext() {
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initContextWrapper();
    return componentContextWrapper;
  }

  @Override
    public final void onAttach(Activity activity) {
      super.onAttach(activity);
    FragmentContextWrapper wrapper = componentContextWrapper;
    // Reattaching is allowed only to the activity the existing wrapper was built for; otherwise
    // checkState throws IllegalStateException.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initContextWrapper();
    // the generated injector runs only on the first attach
    if (!injected) {
      injected = true;
      ContactsInjector component = (ContactsInjector) generatedComponent();
      ContactsFragment fragment = (ContactsFragment) this;
      component.injectContacts();
    }
  }

  @Override
    public final void onAttach(Context context) {
      super.onAttach(context);
    initContextWrapper();
    // Same first-attach injection as the Activity overload, but without the same-activity check.
    if (!injected) {
      injected = true;
      ContactsInjector component = (ContactsInjector) generatedComponent();
      ContactsFragment fragment = (ContactsFragment) this;
      component.injectContacts();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
