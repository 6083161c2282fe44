package app.auth2

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one activity instance: it builds the view-model factory of the activity and its
 * fragments. The activity bases inject from it
 * (BaseComposeMainActivity reads the singleton bindings through component).
 */
class ActivityModule(
    val component: AppComponent,
    val retainedComponent: RetainedComponent,
    val activity: Activity,
) : ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint {

    fun provideComponentBuilder(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            retainedComponent.viewModelKeys(),
            retainedComponent.viewModelComponentBuilder(),
        )

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = provideComponentBuilder()
}
