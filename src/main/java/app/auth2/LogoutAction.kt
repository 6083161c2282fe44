package app.auth2

import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import ru.gkgazoil.R

/**
 * Runs after AppViewModel.onLogout has cleared both stores: the signed-out user is taken to the
 * login screen.
 */
class LogoutAction(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.findNavController().navigate(R.id.action_global_loginFragment)
    }
}
