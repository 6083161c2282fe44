package app.auth2

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one activity instance: it builds the view-model factory of the activity and its
 * fragments. The activity bases inject from it
 * (BaseComposeMainActivity reads the singleton bindings through component).
 */
class ActivityComponentImpl(
    val component: AppComponent,
    val retainedComponent: RetainedComponent,
    val activity: Activity,
) : ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    fun internalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            retainedComponent.viewModelKeys(),
            retainedComponent.viewModelComponentBuilder(),
        )

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()

    /** The component of each Hilt fragment of this activity: FragmentInjector sets its fields. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build() = FragmentInjector(component, this@ActivityComponentImpl)
    }
}
