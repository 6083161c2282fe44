/*
 * Hilt base for the all-news fragment. It wraps the fragment's context in a
 * FragmentContextWrapper, lazily builds a single FragmentComponentManager, and injects once on the
 * first attach. getContext, the layout inflater and the ViewModel factory all go through that
 * wrapper or Hilt's factory, so the subclass sees Hilt-aware objects. Both onAttach overloads call
 * initComponentContext before injecting, so the wrapper exists before the component is first
 * requested.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltAllNewsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   /**
    * The context wrapper and disableGetContextFix are set once, from whatever context super holds the
    * first time this runs.
    */
   public final void initComponentContext() {
      if(this.componentContext == null) {
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field. The first read skips the lock once the
      // manager exists, and the second check inside the lock keeps two racing threads from each
      // creating one.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // While detached, with the fix enabled, it returns null as a plain fragment would. With the
      // fix disabled, the wrapper created earlier is returned even after detach.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the default factory to Hilt's fragment factory, and that result is what
      // ViewModelProvider uses for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper left from an attach to a different activity fails the check below with
      // IllegalStateException. The first attach, with no wrapper yet, always passes.
      if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      // runs only on the first attach
      if(!this.injected) {
         // The flag is set before injecting, so a throw during injection is not retried on a later
         // attach.
         this.injected = true;
         AllNewsInjector component = (AllNewsInjector)this.generatedComponent();
         // Throws ClassCastException if the concrete subclass is not AllNewsFragment.
         AllNewsFragment fragment = (AllNewsFragment)this;
         component.injectAllNews();
      }

   }

   @Override
   public final void onAttach(Context context) {
      // This overload has no same-activity check. It shares the injected flag with the Activity
      // overload, so whichever attach runs first does the only injection.
      super.onAttach(context);
      this.initComponentContext();
      if(!this.injected) {
         this.injected = true;
         AllNewsInjector component = (AllNewsInjector)this.generatedComponent();
         AllNewsFragment fragment = (AllNewsFragment)this;
         component.injectAllNews();
      }

   }
}
