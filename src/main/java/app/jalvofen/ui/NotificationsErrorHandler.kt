/*
 * Ends the notifications loading state on error by hiding the linear progress bar when the binding
 * has one.
 */
package app.jalvofen.ui

import android.util.Log
import android.view.View
import com.cydeto.jalvofen.fragments.NotificationsFragment

class NotificationsErrorHandler(private val fragment: NotificationsFragment) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        val binding = fragment.binding
        if (binding != null) {
            binding.linearProgress?.setVisibility(View.GONE)
        }
        // A null error still hides the bar but logs nothing.
        if (error != null) {
            Log.e("Notifications", "Error occurs on getting notifications, see stacktrace", error)
        }
    }
}
