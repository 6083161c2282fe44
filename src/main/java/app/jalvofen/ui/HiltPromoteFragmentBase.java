/*
 * Hilt base for PromoteFragment. The first attach creates a context wrapper over the host context.
 * The first call to generatedComponent creates a FragmentComponentManager, guarded by
 * double-checked locking. Injection goes through the component cast to PromoteInjector, and the
 * injected flag limits it to one run per instance even if both onAttach overloads fire. Layout
 * inflation and getContext expose the wrapper instead of the host context, and default view models
 * are supplied by the Hilt fragment factory.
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

import com.cydeto.jalvofen.fragments.PromoteFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
* Фтраг на Dagger, через который получаем возможность работы с VieModel
*/
public abstract class HiltPromoteFragmentBase extends Fragment


        implements GeneratedComponentManager<Object>
{

	/**
	 * Volatile so the double-checked creation in generatedComponent() publishes a fully built manager to other
	 * threads.
	 */
	public volatile FragmentComponentManager componentManager;

	// Объект, который используется для синхронизации компонентов.
	public final Object componentLock = new Object();

	/**
	 * Set to true before the injector is called, so only the first onAttach of either kind
	 * injects.
	 */
	public boolean injected = false;

	// ------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------

	public HiltPromoteFragmentBase(int contentLayoutId)
	{
		super(contentLayoutId);
	}

	public HiltPromoteFragmentBase()
	{
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated by this fragment receive the wrapper built from this inflater and this
		// fragment as their context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public FragmentContextWrapper contextWrapper;
	/**
	 * Taken from FragmentGetContextFix when the wrapper is first built; getContext reads it to
	 * decide what to return once detached.
	 */
	public boolean                disableGetContextFix;

	/**
	 * Creates the wrapper once; later calls do nothing. disableGetContextFix keeps the flag
	 * from that first call.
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
		// First check avoids the lock once the manager exists; the second check inside
		// componentLock keeps two threads from both creating one.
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
		// The manager is asked for its component on every call rather than the component being
		// stored here.
		return componentManager.generatedComponent();
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final void onAttach(@NonNull Activity activity)
	{
		super.onAttach(activity);
		// Fails with IllegalStateException when an existing wrapper belongs to another activity,
		// rather than reusing a wrapper from a previous host.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		// The wrapper is built from the newly attached context before injection needs the
		// component.
		initContextWrapper();
		if (!injected)
		{
			injected = true;
			// Throws ClassCastException unless the component implements PromoteInjector; the next
			// cast likewise needs this object to be a PromoteFragment.
			final PromoteInjector injector = (PromoteInjector) generatedComponent();
			final PromoteFragment fragment = (PromoteFragment) this;
			injector.injectPromote();
		}
	}

	@Override
	public final void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		initContextWrapper();
		// Runs only if the Activity overload did not already inject during
		// super.onAttach(context).
		if (!injected)
		{
			injected = true;
			final PromoteInjector injector = (PromoteInjector) generatedComponent();
			final PromoteFragment fragment = (PromoteFragment) this;
			injector.injectPromote();
		}
	}

	@Override
	public final Context getContext()
	{
		// Null before attach unless disableGetContextFix was set; otherwise always the wrapper, never the
		// raw context.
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
		// The default factory is passed through DefaultViewModelFactories.getFragmentFactory, so view models come from it.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
