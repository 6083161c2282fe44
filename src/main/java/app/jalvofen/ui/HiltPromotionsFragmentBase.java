/*
 * Hilt base for the promotions fragment. It keeps one FragmentContextWrapper built from the first
 * attached context and one lazily created FragmentComponentManager, and it injects only on the
 * first attach. getContext, the layout inflater and the ViewModel factory are overridden to go
 * through that wrapper or Hilt's factory. Both onAttach overloads set up the wrapper before
 * requesting the component, and they share a single injected flag.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.PromotionsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltPromotionsFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   public HiltPromotionsFragmentBase() {
   }

   /**
    * The layout id goes to the AndroidX Fragment constructor, whose default onCreateView then
    * inflates that layout.
    */
   public HiltPromotionsFragmentBase(int layoutId) {
      super(layoutId);
   }

   /**
    * Runs only while componentContext is null, so the wrapper and disableGetContextFix are fixed by
    * the first context seen.
    */
   public final void initComponentContext() {
      if(this.componentContext == null) {
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // Double-checked creation. The volatile read avoids locking once the manager exists, and the
      // second test under the lock stops a second manager being made in a race.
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
      // Detached and with the fix enabled, it returns null. When the fix is disabled, the earlier
      // wrapper is returned even without an attached context.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory is wrapped by Hilt's fragment factory, which ViewModelProvider then
      // uses for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each inflater is cloned with a wrapper around its own context, bound to this fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper from a previous attach to a different activity makes checkState throw
      // IllegalStateException. A first attach has no wrapper and passes.
      if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      // runs only on the first attach
      if(!this.injected) {
         // Set before injecting, so an exception from injectPromotions is not retried on a later
         // attach.
         this.injected = true;
         PromotionsInjector component = (PromotionsInjector)this.generatedComponent();
         // ClassCastException here if the subclass is not PromotionsFragment.
         PromotionsFragment fragment = (PromotionsFragment)this;
         component.injectPromotions();
      }

   }

   @Override
   public final void onAttach(Context context) {
      // Has no same-activity check. Through the shared injected flag, injection still happens once
      // whichever overload runs first.
      super.onAttach(context);
      this.initComponentContext();
      if(!this.injected) {
         this.injected = true;
         PromotionsInjector component = (PromotionsInjector)this.generatedComponent();
         PromotionsFragment fragment = (PromotionsFragment)this;
         component.injectPromotions();
      }

   }
}
