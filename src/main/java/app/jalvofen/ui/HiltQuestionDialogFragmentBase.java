/*
 * Hilt base for the question dialog fragment. A FragmentContextWrapper is built from the first
 * attached context, a single FragmentComponentManager is created on demand, and injection runs
 * once, on the first attach. getContext, the layout inflater and the ViewModel factory are routed
 * through that wrapper or Hilt's factory. Each onAttach sets the wrapper up before the component
 * is requested.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltQuestionDialogFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   /**
    * The wrapper and disableGetContextFix are taken from the first context super holds and never
    * change after that.
    */
   public final void initComponentContext() {
      if(this.componentContext == null) {
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // The outer check avoids the lock after setup. The inner check under componentLock
      // guarantees that only one FragmentComponentManager is created when threads race.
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
      // Detached, with the fix enabled, it returns null. If the fix is disabled, the stored
      // wrapper is still returned after detach.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The default factory is passed through Hilt's fragment factory, which serves this dialog's
      // ViewModels.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views receive a context that wraps the inflater's own context and is tied to this
      // fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper left over from attaching to another activity makes checkState throw
      // IllegalStateException. With no wrapper, the check passes.
      if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      // runs only on the first attach
      if(!this.injected) {
         // Set before injecting, so an exception in injectQuestionDialog is not retried.
         this.injected = true;
         QuestionDialogInjector component = (QuestionDialogInjector)this.generatedComponent();
         // ClassCastException if the subclass is not QuestionDialogFragment.
         QuestionDialogFragment fragment = (QuestionDialogFragment)this;
         component.injectQuestionDialog();
      }

   }

   @Override
   public final void onAttach(Context context) {
      // Has no same-activity check. The shared injected flag still limits injection to one run
      // across both overloads.
      super.onAttach(context);
      this.initComponentContext();
      if(!this.injected) {
         this.injected = true;
         QuestionDialogInjector component = (QuestionDialogInjector)this.generatedComponent();
         QuestionDialogFragment fragment = (QuestionDialogFragment)this;
         component.injectQuestionDialog();
      }

   }
}
