package app.auth2

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.Response
import com.cydeto.jalvofen.MainActivity
import java.util.Locale

/**
 * The response is cast to retrofit2.Response, so any other type throws ClassCastException. Only status 200
 * clears loggedIn. The drawer close and the logout steps below run for every status.
 */
class LogoutSuccessConsumer<T>(val activity: MainActivity) : Consumer<T?> {
    override fun accept(response: T?) {
        val apiResponse = response as Response<*>
        val httpResponse = apiResponse.raw()

        if (httpResponse.code == 200) {
            activity.viewModel.isSignedIn.value = false

            Log.d("MyLogs", "Logout successful")
        } else {
            Log.d(
                "MyLogs",
                String.format(Locale.getDefault(), "Logout failed: code %d", httpResponse.code)
            )
        }

        // The !! throws if the drawer layout is absent, which skips the remaining logout steps.
        activity.binding.drawerLayout!!.close()
        activity.viewModel.updateSignedIn(false)
        activity.viewModel.onLogout(LogoutAction(activity))
    }
}
