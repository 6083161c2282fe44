/*
 * Lazily looks up the main looper thread's id once, yielding null if that lookup throws.
 */
package app.state

import android.os.Looper

object MainThread {
    val mainThreadId by lazy {
        try {
            Looper.getMainLooper().thread.id
        } catch (e: Exception) {
            null
        }
    }
}
