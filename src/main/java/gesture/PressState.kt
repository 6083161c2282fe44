package gesture

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

/**
 * The press scope DetectTapAndPressScope hands to the press handler (Compose foundation keeps its
 * own such class internal). The mutex stays locked while the press lasts; the detector sets
 * isReleased or isCanceled and unlocks it when the pointer goes up or the gesture is canceled.
 */
class PressState(density: Density) : PressGestureScope, Density by density {
    var isReleased = false
    var isCanceled = false
    val mutex = Mutex(locked = false)

    /**
     * Called at the start of each gesture: locks the mutex for the new press and clears both flags.
     */
    suspend fun reset() {
        mutex.lock()
        isReleased = false
        isCanceled = false
    }

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    override suspend fun tryAwaitRelease(): Boolean {
        if (!isReleased && !isCanceled) {
            mutex.lock()
            mutex.unlock()
        }
        return isReleased
    }
}

/**
 * The press handler that means "none": DetectTapAndPressScope starts no press coroutine for it.
 */
val noPressGesture: suspend PressGestureScope.(Offset) -> Unit = { }
