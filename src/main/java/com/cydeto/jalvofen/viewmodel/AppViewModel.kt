package com.cydeto.jalvofen.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import com.google.firebase.messaging.FirebaseMessaging
import app.auth.ApiError
import app.auth.JalvofenClient
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import app.api.CardsRepository
import result.ApiResult
import app.viewmodel.coroutines.ClearLoadingTask
import app.viewmodel.coroutines.DisposableViewModel
import app.viewmodel.coroutines.UpdateCredentialsCoroutine
import app.settings.EnableSettingUpdater
import mapping.ToStringHelper
import notifications.UnsubscribeCompleteListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

/**
 * Screen state shared across the app. Rx subscriptions go into disposables and coroutines into
 * viewModelScope, so both end with the view model.
 */
class AppViewModel(
    private val repository: CardsRepository,
    private val allPreferences: AllPreferences,
    private val credentialPreferences: CredentialPreferences,
    private val jalvofenClient: JalvofenClient,
    app: Application
) : DisposableViewModel(app) {

    /**
     * One result per saved field, so each failure can be reported on its own rather than one error
     * for the whole save.
     */
    data class SaveUserDataResult(
        val saveFioResult: ApiResult<ApiError, Unit>,
        val saveEmailResult: ApiResult<ApiError, Unit>,
        val saveBirthdayResult: ApiResult<ApiError, Unit>,
        val saveSexResult: ApiResult<ApiError, Unit>,
        val saveEmailSettingsResult: ApiResult<ApiError, Unit>
    )

    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val bonusesCards = MutableLiveData<List<ResponseGetBonusesCards>>(arrayListOf())
    val recipient = MutableLiveData<ResponseGetRecipient>()
    val emailReceiptDialogShown = MutableLiveData(false)
    val message = MutableLiveData<String>("")
    val errorCode = MutableLiveData<Int>()
    val selectedIndexes = MutableLiveData<List<Int>>(LinkedList())
    val isBusy = MutableLiveData(false)
    val saveResult = MutableStateFlow<SaveUserDataResult?>(null)

    var isEnabled = true

    val maxAttempts = 3

    val maxLength = 64

    fun verifySmsCode(
        phone: String,
        countryCode: String,
        sms: String,
        onComplete: (ApiError) -> Unit
    ) {
        viewModelScope.launch {
            val task = UpdateCredentialsCoroutine(
                model = this@AppViewModel,
                phone = phone,
                countryCode = countryCode,
                verificationCode = sms,
                emailReceiptAllowed = false,
                onComplete = onComplete
            )
            task.run()
        }
    }

    fun loadUserData(visible: Boolean) {
        disposables.add(
            repository.fetchUserData()
                .map(ToStringHelper())
                .flatMapCompletable(EnableSettingUpdater(repository, visible))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClearLoadingTask(this@AppViewModel, visible)) { }
        )
    }

    fun onLogout(onComplete: suspend (() -> Unit)) {
        viewModelScope.launch {
            // The phone must be read before the preferences are cleared below, because it names
            // the push topic to leave.
            allPreferences.all.firstOrNull()?.let { savedPreferences ->
                savedPreferences.cellularTelephone?.let { phone ->
                    // the push topic is the phone number without the leading plus
                    FirebaseMessaging.getInstance()
                        .unsubscribeFromTopic(phone.replace("+", ""))
                        .addOnCompleteListener(UnsubscribeCompleteListener())
                }
            }
            // Clearing does not wait for the unsubscribe task. Its outcome only reaches
            // UnsubscribeCompleteListener.
            allPreferences.clearPreferences()
            credentialPreferences.clearCredentials()
            // Callers get onComplete on the main thread, after both stores are cleared.
            withContext(Dispatchers.Main) {
                onComplete.invoke()
            }
        }
    }

    fun setEmailReceiptDialogShown(visible: Boolean) {
        emailReceiptDialogShown.value = visible
    }

    private suspend fun emailReceiptAnswer(model: AppViewModel, emailAllowed: Boolean) {
        model.allPreferences.updateShowEmailReceipt(false)
        model.allPreferences.updateEmailReceiptAllowed(emailAllowed)
    }
}
