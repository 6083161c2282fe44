package utils

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks for runtime permissions with request code 1, the code onRequestPermissionsResult checks.
 */
class PermissionUtils(val activity: Activity) {
    fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissions, 1)
    }
}
