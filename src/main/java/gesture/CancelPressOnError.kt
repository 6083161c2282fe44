/*
 * On any error, cancels the held, possibly null, press handle on the tracker's awaiter.
 */
package gesture

class CancelPressOnError(
	private val tracker: PressTracker,
	private val pressHandle: PressAwaiter.PressAwaitScope?
) : Function1<Throwable, Unit> {
	override fun invoke(e: Throwable) {
		tracker.awaiter.cancel(pressHandle)
	}
}
