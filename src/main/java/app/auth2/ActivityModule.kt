package app.auth2

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * The component of one activity instance. The activity bases inject from it (BaseComposeMainActivity
 * reads the singleton bindings through component).
 */
class ActivityModule(
    val component: AppComponent,
    val retainedComponent: RetainedComponent,
    val activity: Activity,
) : ActivityComponent, GeneratedComponent
