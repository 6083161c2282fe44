package app.auth2

import android.util.Log
import com.cydeto.jalvofen.MainActivity
import java.util.Locale

/**
 * The response is cast to dh.f0_2, so any other type throws ClassCastException. Only status 200
 * clears loggedIn. The drawer close and the logout steps below run for every status.
 */
class LogoutSuccessConsumer<T>(val activity: MainActivity) : be.d_2<T?> {
    override fun accept(response: T?) {
        val apiResponse = response as dh.f0_2<*>
        val httpResponse = apiResponse.a

        if (httpResponse.w == 200) {
            val DEFAULT_STATE: Int = MainActivity.DEFAULT_STATE
            activity.viewModel.loggedIn.k(false)

            Log.d("MyLogs", "Logout successful")
        } else {
            Log.d(
                "MyLogs",
                String.format(Locale.getDefault(), "Logout failed: code %d", httpResponse.w)
            )
        }

        // The !! throws if the drawer layout is absent, which skips the remaining logout steps.
        activity.binding.drawerLayout!!.close()
        activity.viewModel.updateEmailReceiptDialogAnswer(false)
        activity.viewModel.onLogout(LogoutAction(activity, null))
    }
}
