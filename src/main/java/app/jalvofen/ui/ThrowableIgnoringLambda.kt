package app.jalvofen.ui

import arrow.core.None

/**
 * Ignores whatever throwable it is given and returns None.
 */
object ThrowableIgnoringLambda : (Throwable) -> Any {
	override fun invoke(throwable: Throwable): Any {
		return None
	}


}
