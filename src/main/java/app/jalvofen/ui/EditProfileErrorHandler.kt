package app.jalvofen.ui

import android.view.View
import android.widget.Toast
import app.features.Utils
import com.cydeto.jalvofen.fragments.EditProfileFragment
import ru.gkgazoil.R

class EditProfileErrorHandler<T>(private val fragment: EditProfileFragment) : be.d_2<Any?> {

	override fun accept(value: Any?) {
		value as Throwable
		// A 401 also resets the email receipt answer and logs the user out. The common error
		// handling below still runs.
		if (value is dh.k_2 && (value as dh.k_2).e == 401) {
			fragment.viewModel.updateEmailReceiptDialogAnswer(false)
			fragment.viewModel.onLogout(RequestLogout(null))
		}
		fragment.S()
		Utils.logException(value)
		fragment.binding.progressIndicator.visibility = View.INVISIBLE
		Toast.makeText(fragment.S(), fragment.S().getString(R.string.error), Toast.LENGTH_LONG).show()
	}
}
