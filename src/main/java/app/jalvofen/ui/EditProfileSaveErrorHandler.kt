/*
 * Reacts to a failed profile save by showing a cannot-save message and hiding the save progress; a
 * 401 response also signs the user out and logs the error.
 */
package app.jalvofen.ui

import android.util.Log
import android.view.View
import android.widget.Toast
import com.cydeto.jalvofen.fragments.EditProfileFragment
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import ru.gkgazoil.R

class EditProfileSaveErrorHandler(private val fragment: EditProfileFragment) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Only the 401 branch logs. Both branches show the same toast and hide the progress, and
        // INVISIBLE keeps the layout space.
        if (throwable is HttpException && throwable.code() == 401) {
            fragment.viewModel.updateSignedIn(false)
            fragment.viewModel.onLogout { }
            Log.e("EditProfileFragment", "Error update car data", throwable)
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.cannot_save_car_data), Toast.LENGTH_SHORT).show()
            fragment.binding.saveProgress.visibility = View.INVISIBLE
        } else {
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.cannot_save_car_data), Toast.LENGTH_SHORT).show()
            fragment.binding.saveProgress.visibility = View.INVISIBLE
        }
    }
}
