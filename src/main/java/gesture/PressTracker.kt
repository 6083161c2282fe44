package gesture

/**
 * Holds the awaiter of the press that CancelPressOnError cancels when the gesture fails.
 */
class PressTracker(@JvmField val awaiter: PressAwaiter)

/**
 * Cancels a tracked press the way DetectTapAndPressScope does when the pointer is canceled: the
 * press state is marked canceled and its mutex unlocked, so a handler waiting on it returns.
 */
class PressAwaiter {
    class PressAwaitScope(@JvmField val state: PressState)

    fun cancel(press: PressAwaitScope?) {
        if (press == null) return
        press.state.isCanceled = true
        press.state.mutex.unlock()
    }
}
