/*
 * Hilt base for PromotionDetailsFragment. It builds a context wrapper from the host context and
 * creates one FragmentComponentManager lazily under a lock. It injects once through the component
 * cast to PromotionDetailsInjector. Unlike the sibling bases, the wrapper field has the plain
 * ContextWrapper type, so no cast is applied when it is created. The injected flag keeps injection
 * to one run when both onAttach overloads are invoked. getContext and the layout inflater return
 * the wrapper, and view models come from the Hilt fragment factory.
 */
package app.jalvofen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.fragments.PromotionDetailsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
* Фтраг на Dagger, через который получаем возможность работы с VieModel
*/
public abstract class HiltPromotionDetailsFragmentBase extends Fragment


        implements GeneratedComponentManager<Object>
{

	/**
	 * Volatile for the double-checked creation in generatedComponent(); readers never see a half-built manager.
	 */
	public volatile FragmentComponentManager componentManager;

	// Объект, который используется для синхронизации компонентов.
	public final Object componentLock = new Object();

	/**
	 * Set before the injector runs; any later onAttach call, of either overload, leaves injection
	 * alone.
	 */
	public boolean injected = false;

	// ------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------

	public HiltPromotionDetailsFragmentBase(int contentLayoutId)
	{
		super(contentLayoutId);
	}

	public HiltPromotionDetailsFragmentBase()
	{
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater carries a wrapper tied to this fragment, so inflated views get that
		// wrapper and not the host context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	/**
	 * Typed as ContextWrapper, so whatever createContextWrapper returns is stored without a cast.
	 */
	public ContextWrapper contextWrapper;
	/**
	 * Read from FragmentGetContextFix when the wrapper is created; true lets getContext keep
	 * returning that wrapper after the host context is gone.
	 */
	public boolean                disableGetContextFix;

	/**
	 * One wrapper per fragment. disableGetContextFix is captured on the first call only.
	 */
	public final void initContextWrapper()
	{
		if (contextWrapper == null)
		{
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent()
	{
		// Double-checked locking: the outer check spares callers the lock once the manager exists,
		// and the inner one under componentLock prevents a second manager.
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
		// Delegates to the single manager every time; the component is not cached in this class.
		return componentManager.generatedComponent();
	}

	// ------------------------------------------------------------------------------------------------
	// Overridden methods
	// ------------------------------------------------------------------------------------------------

	@Override
	public final void onAttach(@NonNull Activity activity)
	{
		super.onAttach(activity);
		// If a wrapper already exists for another activity, this throws IllegalStateException
		// instead of attaching with a stale wrapper.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
				+ " should not be retained.");
		// The wrapper is created from the freshly attached context before the component is looked
		// up.
		initContextWrapper();
		if (!injected)
		{
			injected = true;
			// Requires a PromotionDetailsInjector component and a PromotionDetailsFragment subclass; either
			// cast failing throws ClassCastException.
			final PromotionDetailsInjector injector = (PromotionDetailsInjector) generatedComponent();
			final PromotionDetailsFragment fragment = (PromotionDetailsFragment) this;
			injector.injectPromotionDetails();
		}
	}

	@Override
	public final void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		initContextWrapper();
		// Same one-time injection for hosts that call only this overload. It is skipped when
		// super.onAttach(context) already ran the Activity overload.
		if (!injected)
		{
			injected = true;
			final PromotionDetailsInjector injector = (PromotionDetailsInjector) generatedComponent();
			final PromotionDetailsFragment fragment = (PromotionDetailsFragment) this;
			injector.injectPromotionDetails();
		}
	}

	@Override
	public final Context getContext()
	{
		// Null before attach unless disableGetContextFix; otherwise the wrapper replaces the plain
		// context.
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
		// The default factory is wrapped by DefaultViewModelFactories.getFragmentFactory before view models use it.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
