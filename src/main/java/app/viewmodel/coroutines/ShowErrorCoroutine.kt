/*
 * Sets the network-error flag for 100 ms, then logs the error's throwable and reports it to
 * Sentry.
 */
package app.viewmodel.coroutines

import android.util.Log
import app.auth.ApiError
import com.cydeto.jalvofen.viewmodel.MainViewModel
import io.sentry.Sentry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun showErrorCoroutine(model: MainViewModel, error: ApiError) {
    model.showNetworkError.update { true }
    delay(100)
    model.showNetworkError.update { false }
    // error must be an UnhandledError, since any other subtype makes this cast throw.
    val unhandled = error as ApiError.UnhandledError
    Log.e("MainViewModel", "Error", unhandled.throwable)
    Sentry.captureException(unhandled.throwable)
}
