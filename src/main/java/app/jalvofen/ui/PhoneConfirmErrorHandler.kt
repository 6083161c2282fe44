package app.jalvofen.ui

import android.view.View
import android.widget.Toast
import app.features.Utils
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import com.cydeto.jalvofen.fragments.EditProfileFragment
import ru.gkgazoil.R

class PhoneConfirmErrorHandler<T>(private val fragment: EditProfileFragment) : Consumer<Any?> {

	override fun accept(value: Any?) {
		value as Throwable
		// A 401 also ends the signed-in state and logs the user out. The common error
		// handling below still runs.
		if (value is HttpException && value.code() == 401) {
			fragment.viewModel.updateSignedIn(false)
			fragment.viewModel.onLogout(SavePhoneContinuation(null))
		}
		fragment.requireContext()
		Utils.logException(value)
		fragment.binding.progressIndicator.visibility = View.INVISIBLE
		Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.error), Toast.LENGTH_LONG).show()
	}
}
