package app.auth2

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * Base of the singleton component: the entry points the Hilt runtime reads from the application's
 * component, answered by the members AppComponent implements.
 */
abstract class ComponentBase :
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** Injects the application (it has no injected members). */
    abstract fun injectMembers()

    abstract fun disableFragmentGetContextFixFlags(): Set<Boolean>

    abstract fun builder(): RetainedComponentBuilder

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = builder()

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = disableFragmentGetContextFixFlags()
}
