/*
 * Hilt base for the QR-code dialog fragment. It wraps the first attached context in a
 * FragmentContextWrapper, lazily creates one FragmentComponentManager, and injects on the first
 * attach only. The overridden getContext, layout inflater and ViewModel factory all go through
 * that wrapper or Hilt, and both onAttach overloads prepare the wrapper before asking for the
 * component.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltQrCodeDialogFragmentBase extends DialogFragment implements GeneratedComponentManager {
   public ViewComponentManager.FragmentContextWrapper componentContext;
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   /**
    * Runs its body only while componentContext is null, so the wrapper and disableGetContextFix
    * come from the first context seen and are never replaced.
    */
   public final void initComponentContext() {
      if(this.componentContext == null) {
         this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // Volatile double-checked locking. After creation, no lock is taken, and the inner check
      // ensures one manager even under a race.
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
      // Returns null while detached with the fix enabled. With the fix disabled, the previously
      // created wrapper is returned after detach.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the default factory for this dialog's ViewModels.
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
      // An existing wrapper whose activity differs from this one fails checkState with
      // IllegalStateException. The first attach passes.
      if(wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      // runs only on the first attach
      if(!this.injected) {
         // The flag is set ahead of injection, so a failed injectQrCodeDialog is not run again.
         this.injected = true;
         QrCodeDialogInjector component = (QrCodeDialogInjector)this.generatedComponent();
         // Throws ClassCastException unless the subclass is QrCodeDialogFragment.
         QrCodeDialogFragment fragment = (QrCodeDialogFragment)this;
         component.injectQrCodeDialog();
      }

   }

   @Override
   public final void onAttach(Context context) {
      // Does no activity comparison. The injected flag is shared with the other overload, so
      // injection runs once in total.
      super.onAttach(context);
      this.initComponentContext();
      if(!this.injected) {
         this.injected = true;
         QrCodeDialogInjector component = (QrCodeDialogInjector)this.generatedComponent();
         QrCodeDialogFragment fragment = (QrCodeDialogFragment)this;
         component.injectQrCodeDialog();
      }

   }
}
