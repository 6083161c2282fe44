package app.auth2

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Builds the component that lives as long as an activity's ViewModelStore. No binding reads the
 * SavedStateHandle, so the holder is not kept.
 */
class RetainedComponentBuilder(private val component: AppComponent) : ActivityRetainedComponentBuilder {
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

    override fun build(): ActivityRetainedComponent = RetainedComponent(component)
}
