package widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/**
 * A button that turns into a spinner while the request it started runs (the promotion's join
 * button).
 */
class ProgressButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    fun changeState(state: ButtonState) {
        if (state == ButtonState.PROGRESS) {
            isEnabled = false
            icon = IndeterminateDrawable.createCircularDrawable(context, CircularProgressIndicatorSpec(context, null))
        }
    }
}
