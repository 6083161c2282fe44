package app.state

import app.auth.ApiError

/**
 * The QR code request of the main screen: the decoded code to show, or the error.
 */
sealed class DialogState {
    object QrScanStateIdle : DialogState()
    data class QrScanStateResult(val code: String) : DialogState()
    data class QrScanStateError(val error: ApiError) : DialogState()
    object QrScanStateDismissed : DialogState()
}
