package com.cydeto.jalvofen.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    /**
     * Registered as a context element under the CoroutineExceptionHandler key, so an uncaught
     * exception from a launched coroutine in that context ends up here.
     */
    class ScopeExceptionHandler(private val model: MainViewModel) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("MainViewModel", "Error in scope", exception)
            // Clears isLoading on both state holders so that a failure in either flow leaves
            // neither stuck in a loading state.
            model._userUiState.update { that ->
                that.copy(
                    isLoading = false,
                )
            }
            model._uiState.update { that ->
                that.copy(
                    isLoading = false,
                )
            }

            model.viewModelScope.launch {
                delay(1000L)
            }
        }
    }
}
