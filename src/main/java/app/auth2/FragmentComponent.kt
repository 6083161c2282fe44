package app.auth2

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Base of the fragment component (FragmentInjector): the view-model factory entry point the Hilt
 * fragment bases read, answered by getComponentBuilder().
 */
abstract class FragmentComponent :
    dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint {

    abstract fun getComponentBuilder(): DefaultViewModelFactories.InternalFactoryFactory

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = getComponentBuilder()
}
