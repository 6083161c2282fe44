package app.jalvofen.ui

import a5.c_2

/**
 * Ignores whatever throwable it is given and returns c_2.a.
 */
object ThrowableIgnoringLambda : (Throwable) -> Any {
	override fun invoke(throwable: Throwable): Any {
		return c_2.a
	}


}
