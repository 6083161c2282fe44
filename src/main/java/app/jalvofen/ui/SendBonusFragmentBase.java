/*
 * Wires SendBonusFragment into Hilt by overriding the fragment's context, inflater and ViewModel
 * factory and by injecting it on attach. generatedComponent builds the FragmentComponentManager
 * lazily under componentLock, and initContextWrapper builds the ContextWrapper once from the first
 * base context. Both onAttach overloads call initContextWrapper before injecting, and the injected
 * flag stops a second injection if both overloads run for one attach.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.cydeto.jalvofen.fragments.SendBonusFragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base for SendBonusFragment. It wraps context and inflater and runs the component's injectSendBonus
 * once on attach.
 */
public abstract class SendBonusFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * volatile so threads that skip the lock in generatedComponent still see a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flag from FragmentGetContextFix; when true, getContext returns the wrapper even with no base
   * context.
   */
  public boolean hasHiltContext;

  public ContextWrapper componentContextWrapper;

  public boolean injected = false;

  public SendBonusFragmentBase() {
      super();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for the fragment resolve through a context that carries its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public SendBonusFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids the lock once the manager is set; the inner check ensures only one
    // manager is ever created.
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
    // The null check keeps the first wrapper, and later attaches reuse it.
    if (componentContextWrapper == null) {
      Context context = super.getContext();
      componentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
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
    ContextWrapper wrapper = componentContextWrapper;
    // A second attach must reach the activity the stored wrapper came from, or checkState throws
    // IllegalStateException.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initContextWrapper();
    // the generated injector runs only on the first attach
    if (!injected) {
      injected = true;
      SendBonusInjector component = (SendBonusInjector) generatedComponent();
      SendBonusFragment fragment = (SendBonusFragment) this;
      component.injectSendBonus();
    }
  }

  @Override
    public final void onAttach(Context context) {
      super.onAttach(context);
    initContextWrapper();
    // Same one-time injection as the Activity overload; the shared flag keeps it to one run.
    if (!injected) {
      injected = true;
      SendBonusInjector component = (SendBonusInjector) generatedComponent();
      SendBonusFragment fragment = (SendBonusFragment) this;
      component.injectSendBonus();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
