/*
 * Runs when logout fails. It logs the error, closes the drawer, marks the user signed out and
 * navigates to the login screen with empty arguments, so the app still ends signed out.
 */
package app.auth2

import android.os.Bundle
import android.util.Log
import app.features.Utils
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import io.reactivex.rxjava3.functions.Consumer
import ru.gkgazoil.R
import java.util.Locale

class LogoutFailureConsumer<T>(val activity: MainActivity) : Consumer<T?> {
    override fun accept(throwable: T?) {
        // The cast throws if the value is not a Throwable.
        Utils.logException(throwable as Throwable)

        Log.d(
            "MyLogs",
            String.format(Locale.getDefault(), "Logout failed: %s", throwable.message)
        )

        activity.binding.drawerLayout!!.close()
        activity.viewModel.updateSignedIn(false)

        val args = Bundle()
        val navController = activity.findNavController()
        navController.navigate(R.id.action_global_loginFragment, args, null)
    }
}
