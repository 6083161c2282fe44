/*
 * Forwards to Bundle.putBinder so that bundleOf can store IBinder values.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

public fun putBinder(bundle: Bundle, key: String, binder: IBinder?): Unit = bundle.putBinder(key, binder)
