package com.cydeto.jalvofen.viewmodel

import app.auth2.FuelChipSelector
import android.app.Application
import androidx.lifecycle.LiveData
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
import arrow.core.Either
import app.viewmodel.coroutines.ClearLoadingTask
import app.features.Utils
import app.viewmodel.coroutines.DisposableViewModel
import app.viewmodel.coroutines.EmailReceiptDialogFlowFactory
import app.viewmodel.coroutines.updateCredentialsCoroutine
import app.settings.EnableSettingUpdater
import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import mapping.SettingsGroupMapper
import notifications.UnsubscribeCompleteListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import ru.gkgazoil.R
import kotlin.coroutines.Continuation

/**
 * Screen state shared across the app. Rx subscriptions go into disposables and coroutines into
 * viewModelScope, so both end with the view model.
 */
class AppViewModel(
    val repository: CardsRepository,
    private val allPreferences: AllPreferences,
    val credentialPreferences: CredentialPreferences,
    val jalvofenClient: JalvofenClient,
    app: Application
) : DisposableViewModel(app) {

    /**
     * One result per saved field, so each failure can be reported on its own rather than one error
     * for the whole save.
     */
    data class SaveUserDataResult(
        val saveFioResult: Either<ApiError, Unit>,
        val saveEmailResult: Either<ApiError, Unit>,
        val saveBirthdayResult: Either<ApiError, Unit>,
        val saveSexResult: Either<ApiError, Unit>,
        val saveEmailSettingsResult: Either<ApiError, Unit>
    )

    val hasCoupons = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val bonusesCards = MutableLiveData<List<ResponseGetBonusesCards>>()
    val recipient = MutableLiveData<ResponseGetRecipient>()
    val isSignedIn = MutableLiveData(false)
    val markersUrl = MutableLiveData<String>("")
    val unreadNotificationsCount = MutableLiveData<Int>()
    val checkedFuelChipIds = MutableLiveData<List<Int>>(LinkedList())
    val showEmailReceiptDialog = MutableLiveData(false)
    val saveResult = MutableStateFlow<SaveUserDataResult?>(null)

    /** The notifications already reported read (NotificationsAdapter, ReadNotificationConsumer). */
    val readNotificationKeys = MutableLiveData<Set<Int>>(emptySet())

    var isEnabled = true

    /** The e-mail receipt setting: group 3, item 64. */
    val settingId = 3

    val settingKey = 64

    val preferences: AllPreferences get() = allPreferences

    /** The map's fuel filter: the checked chips. */
    fun getFuelTypesForFilter(): LiveData<List<Int>> = checkedFuelChipIds

    fun setFuelTypesForFilter(checkedChipIds: List<Int>) {
        checkedFuelChipIds.value = checkedChipIds
        // The map screen fetches its markers from the URL in markersUrl.
        markersUrl.value = FuelChipSelector.markersUrl(checkedChipIds)
    }

    fun verifySmsCode(
        accessToken: String,
        refreshToken: String,
        sms: String?,
        onComplete: (ApiError?) -> Unit
    ) {
        viewModelScope.launch {
            updateCredentialsCoroutine(this@AppViewModel, accessToken, refreshToken, sms, false) { onComplete(null) }
        }
    }

    /** The e-mail receipt prompt's answer, saved on the server and then in the preferences. */
    fun onDialogAnswer(answer: Boolean) = loadUserData(answer)

    fun loadUserData(emailAllowed: Boolean) {
        disposables.add(
            repository.fetchUserData()
                .map(SettingsGroupMapper())
                .flatMapCompletable(EnableSettingUpdater(repository, emailAllowed) as Function<GetSettingsResponse, Completable>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClearLoadingTask(this@AppViewModel, emailAllowed)) {
                    // The answer was not saved: the prompt's flag is cleared as on success, and the
                    // user is told.
                    showEmailReceiptDialog.value = false
                    Utils.showToast(getApplication(), getApplication<Application>().getString(R.string.request_error))
                }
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

    /**
     * The shell's data for the signed-in user: whether the coupons item is shown (hasCoupons) and
     * the unread notifications count (unreadNotificationsCount). Without a session both are
     * cleared.
     */
    fun loadData() {
        disposables.add(
            repository.getCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user -> hasCoupons.value = user.hasCoupons() }) { hasCoupons.value = false }
        )
        disposables.add(
            repository.getNotifications(0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page -> unreadNotificationsCount.value = page.unreadCount }) { unreadNotificationsCount.value = 0 }
        )
    }

    /**
     * Asks once whether the signed-in user still has to answer the e-mail receipt prompt;
     * showEmailReceiptDialog shows it.
     */
    fun collectUpdatesOnce() {
        viewModelScope.launch {
            if (credentialPreferences.getAll() != null) {
                EmailReceiptDialogFlowFactory(this@AppViewModel).create(isEnabled).take(1)
                    .collect { showEmailReceiptDialog.value = it }
            }
        }
    }

    /**
     * Saves the profile form (EditProfile's save): name, e-mail, birthday and sex, then the e-mail
     * receipt setting; the outcome reaches saveResult.
     */
    fun updateUserData(
        firstName: String,
        lastName: String,
        middleName: String?,
        email: String,
        birthday: String,
        sex: Int,
        marketingAgreement: Boolean,
    ) {
        viewModelScope.launch {
            // UpdateUserDataCoroutine sends and stores its three name parameters, in their order,
            // as the family name, the first name and the patronymic (ProfileNameRequestDto's
            // order), so the form's values go in that order.
            UpdateUserDataCoroutine(this@AppViewModel, lastName, firstName, middleName.orEmpty(), email, birthday, sex, marketingAgreement).run()
        }
    }

    /** The session's state after a 401: false ends the signed-in state, as updateSignedIn. */
    fun setAuthorized(authorized: Boolean) = updateSignedIn(authorized)

    /**
     * onLogout with a compiled `suspend () -> Unit` (SendNewAvatarLambda, SavePhoneContinuation,
     * UnauthorizedHandler: each a SuspendLambda, hence a Continuation) as its completion.
     */
    @Suppress("UNCHECKED_CAST")
    fun onLogout(onComplete: Continuation<Any?>) = onLogout(onComplete as suspend () -> Unit)

    /** The same, as the avatar upload and the e-mail receipt setting read name it after a 401. */
    fun reauthorize(onComplete: Continuation<Any?>) = onLogout(onComplete)

    /** The home screen's name for the signed-in flag: data is available while a session is. */
    fun setDataAvailable(available: Boolean) = setSignedIn(available)

    /** The signed-in flag (isSignedIn), as most callers name it. */
    fun updateSignedIn(signedIn: Boolean) = setSignedIn(signedIn)

    fun setSignedIn(signedIn: Boolean) {
        isSignedIn.value = signedIn
    }

    private suspend fun emailReceiptAnswer(model: AppViewModel, emailAllowed: Boolean) {
        model.allPreferences.updateShowEmailReceipt(false)
        model.allPreferences.updateEmailReceiptAllowed(emailAllowed)
    }

    companion object {
        /** ClearLoadingTask's block: the prompt's answer written to the preferences. */
        fun EmailReceiptAnswerCoroutine(viewModel: AppViewModel, emailAllowed: Boolean): suspend CoroutineScope.() -> Unit =
            { viewModel.emailReceiptAnswer(viewModel, emailAllowed) }
    }
}
