package app.auth2

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained component: survives configuration changes, builds one ActivityModule per
 * activity instance.
 */
class RetainedComponent(val component: AppComponent) :
    ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityBuilder()

    inner class ActivityBuilder : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        override fun build(): ActivityComponent = ActivityModule(component, this@RetainedComponent, activity!!)
    }
}
