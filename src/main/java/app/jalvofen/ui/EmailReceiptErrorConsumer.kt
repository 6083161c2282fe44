/*
 * Error consumer for loading the email-receipt setting. The value is cast to Throwable, and a 401
 * HTTP error marks the view model unauthorized and starts reauthorization. Every error, 401 or
 * not, is logged.
 */
package app.jalvofen.ui

import android.util.Log
import com.cydeto.jalvofen.fragments.EditProfileFragment
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException

class EmailReceiptErrorConsumer<T: Any>(val fragment: EditProfileFragment) : Consumer<T> {

    override fun accept(consumed: T) {
        val error = consumed as Throwable
        // 401: the session is no longer valid
        if (error is HttpException && error.code() == 401) {
            val viewModel = fragment.viewModel
            viewModel.setAuthorized(false)
            viewModel.reauthorize(UnauthorizedHandler(null))
        }
        Log.e("EditProfileFragment", "Error get email receipt setting", error)
    }

}
