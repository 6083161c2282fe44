/*
 * Hilt base class for AllTransactionsFragment. It creates one FragmentComponentManager lazily and
 * builds a context wrapper on first attach. It injects the fragment once through the component
 * seen as AllTransactionsEntryPoint. Either onAttach overload may trigger the injection, and the
 * injected flag keeps it to one. The inflater and getContext both work through the wrapper rather
 * than the raw host context, and view models use the Hilt fragment factory.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.AllTransactionsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
* Фтраг на Dagger, через который получаем возможность работы с VieModel
*/
public abstract class HiltAllTransactionsFragmentBase extends Fragment


        implements GeneratedComponentManager
{

	/**
	 * Volatile so the double-checked creation in generatedComponent() publishes the manager safely across threads.
	 */
	public volatile FragmentComponentManager componentManager;

	// Объект, который используется для синхронизации компонентов.
	public final Object componentLock = new Object();

	/**
	 * Flipped before injection runs. A second onAttach call, from either overload, then finds it
	 * true and skips injecting.
	 */
	public boolean injected = false;

	// ------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------

	public HiltAllTransactionsFragmentBase(int contentLayoutId)
	{
		super(contentLayoutId);
	}

	public HiltAllTransactionsFragmentBase()
	{
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflated views get a clone of the inflater whose context is the wrapper made for this
		// fragment.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public FragmentContextWrapper contextWrapper;
	/**
	 * Copied from FragmentGetContextFix at the moment the wrapper is built; getContext uses it to
	 * decide whether to return null while detached.
	 */
	public boolean                disableGetContextFix;

	/**
	 * The wrapper and disableGetContextFix are set once, on the first call; later calls change nothing.
	 */
	public final void initContextWrapper()
	{
		if (contextWrapper == null)
		{
			contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent()
	{
		// Unlocked first check for speed; the repeated check inside the lock keeps concurrent
		// callers from building two managers.
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				if (componentManager == null)
				{
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		// The manager is asked on every call; this class keeps no copy of the component.
		return componentManager.generatedComponent();
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final void onAttach(@NonNull Activity activity)
	{
		super.onAttach(activity);
		// Attaching again with a wrapper that belongs to a different activity fails with
		// IllegalStateException instead of reusing the stale wrapper.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		// Builds the wrapper from the context just attached before the component is used.
		initContextWrapper();
		if (!injected)
		{
			// The cast to AllTransactionsEntryPoint and to AllTransactionsFragment each throw
			// ClassCastException if the component or subclass does not match.
			injected = true;
			((AllTransactionsEntryPoint) generatedComponent()).injectAllTransactions((AllTransactionsFragment) this);
		}
	}

	@Override
	public final void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		initContextWrapper();
		if (!injected)
		{
			// Skipped when the Activity overload, called from super.onAttach(context), has already
			// injected.
			injected = true;
			((AllTransactionsEntryPoint) generatedComponent()).injectAllTransactions((AllTransactionsFragment) this);
		}
	}

	@Override
	public final Context getContext()
	{
		// Null before attach unless disableGetContextFix; afterwards always the wrapper.
		if (super.getContext() == null && !disableGetContextFix)
		{
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// View models are built through the factory DefaultViewModelFactories.getFragmentFactory returns.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
