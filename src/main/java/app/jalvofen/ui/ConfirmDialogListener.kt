package app.jalvofen.ui

/**
 * What AppViewModel.onLogout runs once a transfer request met a 401 and the user was signed out:
 * the screen stays where it is, so nothing more is done.
 */
class ConfirmDialogListener : suspend () -> Unit {
    override suspend fun invoke() {}
}
