package com.cydeto.jalvofen.viewmodel

import a5.ApiResult
import a5.Failure
import a5.Result
import a5.Success
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.coroutines.refreshSessionJob
import app.viewmodel.coroutines.showErrorCoroutine
import app.viewmodel.coroutines.totalUpdateSinglesContinuation
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import app.api.AuthApi
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import app.viewmodel.coroutines.UnauthorizedException as RefreshCancelledException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.ApiError
import app.auth.JalvofenClient
import md.CardPageState
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import app.auth2.CredentialsMigrator

internal class MainViewModel(
    val dataSource: AuthApi,
    val preferences: AllPreferences,
    val credentials: CredentialPreferences,
    val migrateCredentials: CredentialsMigrator,
    val jalvofenClient: JalvofenClient,
) : ViewModel(), CardPageState {
    override val uiState: MutableStateFlow<CardPageState.CardContentState> = MutableStateFlow(
        CardPageState.CardContentState(
            vehicles = null,
            categories = null,
            isLoading = true,
            hasFailure = false
        )
    )
    val isSlowLoading = MutableStateFlow(false)
    val isBusy = MutableStateFlow(false)
    val userUiState = MutableStateFlow(UserUiState())
    val errorMessage = MutableStateFlow<String?>(null)
    val refreshState = MutableStateFlow<LoadState>(LoadState.Loading)

    // Shared by all launched jobs; briefly raises the busy flag on failure
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewModelScope.launch {
            isBusy.value = true
            delay(100)
            isBusy.value = false
        }
    }

    init {
        // Construction starts the full refresh right away, which is why uiState begins with
        // isLoading set to true.
        totalUpdate()
    }

    /**
     * Both loading flags are cleared first for every error kind, before any branch returns.
     */
    suspend fun handleEvent(error: ApiError) {
        userUiState.update {
            it.copy(isLoading = false)
        }

        uiState.update {
            it.copy(isLoading = false)
        }

        when (error) {
            is ApiError.HttpError -> {
                // Codes below 500 only clear the loading flags. Codes of 500 and above also pulse
                // isSlowLoading.
                if (error.code.value < 500) {
                    return
                } else {
                    // StateFlow conflates values, so the 100 ms hold lets collectors see true
                    // before it goes back to false.
                    isSlowLoading.value = true
                    delay(100)
                    isSlowLoading.value = false
                    return
                }
            }

            // A cancelled call counts as no session, matching the refresh path in totalUpdate.
            ApiError.Cancelled -> {
                refreshState.value = LoadState.Empty
                return
            }

            is ApiError.DecodeError -> {
                return
            }

            ApiError.NoContent -> {
                isBusy.value = true
                delay(100)
                isBusy.value = false
            }

            is ApiError.UnhandledError -> {
                // This runs in its own coroutine, so handleEvent returns without waiting for the
                // error to be shown.
                viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                    showErrorCoroutine(error)
                }
            }

            ApiError.Unauthorized -> {
                isBusy.value = true
                delay(100)
                isBusy.value = false
            }

        }
    }

    private suspend fun prepareRefresh(): Result<ApiResult> {
        val credentials = migrateCredentials()
        // A null from the migrator means no stored credentials, so the caller sets refreshState to
        // Empty.
        val mapped = credentials ?: return Failure
        val stored = mapped.first

        // A true second value means the stored tokens are used as they are, wrapped in a
        // ResponseRefresh, with no network refresh.
        return if (mapped.second) {
            Success(
                ApiResult.Success(
                    ResponseRefresh().apply {
                        accessToken = stored.bearer
                        refreshToken = stored.refresh
                    }
                )
            )
        } else {
            val apiResult = withContext(Dispatchers.IO) { refreshSessionJob(stored) }
            Success(apiResult)
        }
    }

    fun totalUpdate() {
        // Each call resets refreshState to Loading, even when a previous refresh had reached Ready
        // or Empty.
        refreshState.value = LoadState.Loading
        userUiState.update {
            it.copy(isLoading = true)
        }
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val credentialsResult: Result<ApiResult> = prepareRefresh()
            when (credentialsResult) {
                is Failure -> {
                    refreshState.value = LoadState.Empty
                    return@launch
                }

                is Success -> when (val result = credentialsResult.value) {
                    is ApiResult.Failure -> {
                        val cause = result.throwable
                        // A cancelled refresh means no session rather than an error, so
                        // refreshState becomes Empty with no busy pulse.
                        if (cause is RefreshCancelledException) {
                            refreshState.value = LoadState.Empty
                            return@launch
                        }
                        // A failed refresh pulses isBusy for 100 ms, then clears both loading
                        // flags.
                        isBusy.value = true
                        delay(100)
                        isBusy.value = false
                        userUiState.update { it.copy(isLoading = false) }
                        uiState.update { it.copy(isLoading = false) }
                    }

                    is ApiResult.Success -> {
                        val refreshResponse = result.value
                        // Only userUiState stops loading here, because totalUpdateSingles marks
                        // both states as loading again.
                        userUiState.update { it.copy(isLoading = false) }
                        refreshState.value = LoadState.Ready
                        // The new tokens are stored before totalUpdateSingles starts its requests.
                        this@MainViewModel.credentials.updateBoth(
                            bearer = refreshResponse.accessToken,
                            refresh = refreshResponse.refreshToken
                        )
                        totalUpdateSingles()
                    }
                }
            }
        }
    }

    fun totalUpdateSingles() {
        userUiState.update {
            it.copy(isLoading = true)
        }
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                totalUpdateSinglesContinuation()
            }
        }
    }

    data class UserUiState(
        val firstName: String? = null,
        val middleName: String? = null,
        val secondName: String? = null,
        val transactions: List<ReportsTransactionsResponseDtoItem>? = null,
        val avatar: String? = null,
        val isEmpty: Boolean = true,
        val isLoading: Boolean = false
    )

    sealed interface LoadState {
        object Loading : LoadState
        object Ready : LoadState
        object Empty : LoadState
    }
}
