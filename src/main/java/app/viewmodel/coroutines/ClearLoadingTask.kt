/*
 * RxJava action that hides the email receipt dialog, then launches the answer coroutine in the
 * view model's scope.
 */
package app.viewmodel.coroutines

import androidx.lifecycle.viewModelScope
import com.cydeto.jalvofen.viewmodel.AppViewModel
import io.reactivex.rxjava3.functions.Action
import kotlinx.coroutines.launch

class ClearLoadingTask(private val viewModel: AppViewModel, private val showSpinner: Boolean) :
    Action {
    override fun run() {
        viewModel.showEmailReceiptDialog.value = false
        // showSpinner is passed through as emailAllowed.
        viewModel.viewModelScope.launch(block = AppViewModel.EmailReceiptAnswerCoroutine(viewModel, emailAllowed = showSpinner))
    }
}
