/*
 * Handles completion of a Firebase registration-token fetch: on failure it logs a warning with the
 * task's exception and stops, and on success it writes the returned token to the debug log.
 */
package app.auth2

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FcmTokenListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w("Firebase", "Fetching FCM registration token failed", task.exception)
            return
        }
        // Get new FCM registration token
        val token: String? = task.result

        // Log the token
        Log.d("Firebase", String.format("TOKEN!!!: %s", token))
    }
}
