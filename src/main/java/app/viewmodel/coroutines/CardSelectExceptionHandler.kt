/*
 * Handles failures in card selection coroutines. It logs the exception and restores the optional
 * fallback UI state, then briefly sets the switching flag in a new coroutine.
 */
package app.viewmodel.coroutines

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.state.CardSelectState
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class CardSelectExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val fallbackState: CardSelectState?,
    private val viewModel: CardSelectViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Supplies the standard CoroutineExceptionHandler key, which is where coroutine contexts look
     * up the handler.
     */
    constructor(fallbackState: CardSelectState?, viewModel: CardSelectViewModel) :
        this(CoroutineExceptionHandler, fallbackState, viewModel)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("CardSelectViewModel", "Error in scope", exception)
        // A null fallback leaves uiState unchanged.
        fallbackState?.let {
            viewModel.uiState.value = it
        }
        // The reset needs a new viewModelScope coroutine because handleException cannot suspend.
        viewModel.viewModelScope.launch {
            viewModel.cardSelectFlagResetJob()
        }
    }
}
