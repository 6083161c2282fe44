/*
 * Base fragment that attaches a Hilt fragment component to AboutAppFragment. On attach it builds a
 * context wrapper around the host context once, lazily creates one FragmentComponentManager, and
 * injects through the component cast to AboutAppInjector. The injected flag allows only one
 * injection, even when both onAttach overloads run for the same attach. onGetLayoutInflater and
 * getContext hand out wrapped contexts instead of the host context, and view models come through
 * the Hilt fragment factory.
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

import com.cydeto.jalvofen.fragments.AboutAppFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/**
* Фтраг на Dagger, через который получаем возможность работы с VieModel
*/
public abstract class HiltAboutFragmentBase extends Fragment


        implements GeneratedComponentManager<Object>
{

	/**
	 * Volatile so the double-checked creation in generatedComponent() never exposes a partly built manager.
	 */
	public volatile FragmentComponentManager componentManager;

	// Объект, который используется для синхронизации компонентов.
	public final Object componentLock = new Object();

	/**
	 * Set before injecting, so injection happens once per instance across both onAttach overloads
	 * and any later attach.
	 */
	public boolean injected = false;

	// ------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------

	public HiltAboutFragmentBase(int contentLayoutId)
	{
		super(contentLayoutId);
	}

	public HiltAboutFragmentBase()
	{
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned onto a wrapper built for this fragment, so views inflated through
		// it see that wrapper as their context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public FragmentContextWrapper contextWrapper;
	/**
	 * Captured from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
	 * returning the existing wrapper after super.getContext() turns null.
	 */
	public boolean                disableGetContextFix;

	/**
	 * The wrapper is built only on the first call. disableGetContextFix keeps the flag from
	 * then.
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
		// Double-checked locking. The plain check lets later calls skip the lock, and the second
		// check under componentLock stops two threads from each creating a manager.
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
		// Each call asks the same manager for its component.
		return componentManager.generatedComponent();
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final void onAttach(@NonNull Activity activity)
	{
		super.onAttach(activity);
		// Throws IllegalStateException if a wrapper already exists for a different activity, so
		// the fragment cannot be attached again to another host.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		initContextWrapper();
		if (!injected)
		{
			injected = true;
			// Both casts throw ClassCastException unless the component implements AboutAppInjector
			// and this object is an AboutAppFragment.
			final AboutAppInjector injector = (AboutAppInjector) generatedComponent();
			final AboutAppFragment fragment = (AboutAppFragment) this;
			injector.injectAboutApp();
		}
	}

	@Override
	public final void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		initContextWrapper();
		// Covers hosts that only call this overload. When super.onAttach(context) has already run
		// the Activity overload, injected is true and this block is skipped.
		if (!injected)
		{
			injected = true;
			final AboutAppInjector injector = (AboutAppInjector) generatedComponent();
			final AboutAppFragment fragment = (AboutAppFragment) this;
			injector.injectAboutApp();
		}
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
	{
		// View models are created through the factory returned by DefaultViewModelFactories.getFragmentFactory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext()
	{
		// Returns null before attach unless disableGetContextFix; afterwards always the wrapper.
		if (super.getContext() == null && !disableGetContextFix)
		{
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}
}
