package callbacks

import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.jalvofen.ui.ConfirmPhoneDialogFragment
import app.viewmodel.coroutines.updatePhoneJob
import com.cydeto.jalvofen.viewmodel.AppViewModel
import io.reactivex.rxjava3.functions.Action
import kotlinx.coroutines.launch
import ru.gkgazoil.R

/**
 * The server accepted the SMS code: the new number becomes the stored phone and its push topic
 * (updatePhoneJob), and the dialog closes.
 */
class ConfirmPhoneSuccessConsumer(private val fragment: ConfirmPhoneDialogFragment) : Action {

    override fun run() {
        val viewModel by fragment.activityViewModels<AppViewModel>()
        val phone = fragment.userPhone.orEmpty()
        viewModel.viewModelScope.launch {
            updatePhoneJob(viewModel, phone)
        }
        Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.phone_changed), Toast.LENGTH_LONG).show()
        fragment.dialog?.dismiss()
    }
}
