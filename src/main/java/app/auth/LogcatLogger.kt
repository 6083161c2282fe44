/*
 * Sends the Ktor Logging plugin's output to Logcat at debug level under the tag ktor.
 */
package app.auth

import android.util.Log
import io.ktor.client.plugins.logging.Logger

class LogcatLogger : Logger {
    override fun log(message: String) {
        Log.d("ktor", message)
    }
}
