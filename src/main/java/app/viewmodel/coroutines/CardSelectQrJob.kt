package app.viewmodel.coroutines

import app.auth.ApiError
import app.state.DialogState
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun CardSelectViewModel.cardSelectQrJob() {
    val newState = mutex.withLock {
        when (val apiResult = cardRepository.load()) {
            is a5.a_2.b_2 -> DialogState.QrScanStateResult(apiResult.a as String)
            is a5.a_2.a_3 -> DialogState.QrScanStateError(apiResult.a as ApiError)
        }
    }
    // Published after the mutex is released, so the 200 ms delay below never holds the lock.
    dialogState.value = newState

    // Return the dialog to idle shortly after publishing the result
    delay(200)
    dialogState.value = DialogState.QrScanStateIdle
}
