/*
 * Runs tap-and-press detection over pointer input, handling one gesture at a time. For each
 * gesture it resets the shared press state, consumes the first down and, if a press handler was
 * supplied, launches it. It then waits for a release or a cancellation, marks the press state to
 * match and unlocks its mutex. The tap callback runs only on a release.
 */
package gesture

import androidx.compose.foundation.gestures.PressGestureScope as PressScope
import androidx.compose.foundation.gestures.awaitEachGesture as awaitGesture
import androidx.compose.foundation.gestures.awaitFirstDown as awaitDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation as awaitUpOrCancel
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.input.pointer.PointerEventPass as EventPass
import androidx.compose.ui.input.pointer.PointerInputScope

class DetectTapAndPressScope(
	private val pointerInput: PointerInputScope,
	private val onPress: suspend PressScope.(Offset) -> Unit,
	private val onTap: Function1<Offset, Unit>?,
	private val pressScope: PressState
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		pointerInput.awaitGesture {
			coroutineScope.launch { pressScope.reset() }
			val down = awaitDown()
			down.consume()
			// The press handler is only started when a real one was supplied
			if (onPress !== noPressGesture) {
				coroutineScope.launch { onPress(pressScope, down.position) }
			}
			// Returns null when the gesture is cancelled, for example when another handler
			// consumed it.
			val up = awaitUpOrCancel(EventPass.Main)
			if (up == null) {
				coroutineScope.launch {
					pressScope.isCanceled = true
					pressScope.mutex.unlock()
				}
			} else {
				up.consume()
				coroutineScope.launch {
					pressScope.isReleased = true
					pressScope.mutex.unlock()
				}
				// Runs directly, not inside the launched coroutine, so it does not wait for the
				// state update.
				onTap?.invoke(up.position)
			}
		}
	}
}
