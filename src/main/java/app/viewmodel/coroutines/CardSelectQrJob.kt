/*
 * Loads a QR code while holding the view model mutex and publishes the success or error as dialog
 * state. About 200 ms later it returns the dialog to idle.
 */
package app.viewmodel.coroutines

import app.auth.ApiError
import arrow.core.Either
import app.state.DialogState
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun CardSelectViewModel.cardSelectQrJob() {
    val newState = mutex.withLock {
        when (val apiResult = qrCodeLoader.load()) {
            is Either.Right -> DialogState.QrScanStateResult(apiResult.value)
            is Either.Left -> DialogState.QrScanStateError(apiResult.value)
        }
    }
    // The result is published after the lock is released, so the 200 ms wait never holds the
    // mutex.
    dialogState.value = newState

    // Return the dialog to idle shortly after publishing the result
    delay(200)
    dialogState.value = DialogState.QrScanStateIdle
}
