/*
 * Middle Hilt component between the singleton AppComponent and each activity. Hilt asks it for a
 * lifecycle and for a fresh ActivityBuilder per activity; the builder's build passes AppComponent
 * and this component into an ActivityComponentImpl. ActivityComponentImpl in turn reads
 * viewModelKeys and viewModelComponentBuilder to make its view-model factory.
 */
package app.auth2

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * The activity-retained component: survives configuration changes, builds one ActivityComponentImpl per
 * activity instance and the view-model component (ViewModelComponent) of each Hilt view model.
 */
class RetainedComponent(val component: AppComponent) :
    ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * Made once, so every getActivityRetainedLifecycle call returns the same object.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityBuilder()

    inner class ActivityBuilder : ActivityComponentBuilder {
        private var activity: Activity? = null

        // Must be called before build(), since build() unwraps activity with !! and throws
        // NullPointerException if it is still null.
        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        override fun build(): ActivityComponent = ActivityComponentImpl(component, this@RetainedComponent, activity!!)
    }

    /** The view models Hilt's factory makes, by class (the keys of ViewModelComponent's providers). */
    fun viewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(ViewModelComponent(component, this).getViewModelProviders().mapValues { true })

    /**
     * A new builder on each call; it keeps no state of its own.
     */
    fun viewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelBuilder()

    inner class ViewModelBuilder : ViewModelComponentBuilder {
        // The handle and the lifecycle are not stored; build() passes on only AppComponent and
        // this component.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        // Each build makes a new ViewModelComponent, and viewModelKeys also builds one on each
        // call to read its provider keys.
        override fun build(): dagger.hilt.android.components.ViewModelComponent = ViewModelComponent(component, this@RetainedComponent)
    }
}
