/*
 * Loads and holds the state of the card page and the user screen. totalUpdate gets tokens through
 * prepareRefresh, either reusing the stored ones or refreshing the session, saves them, then calls
 * totalUpdateSingles. That runs TotalUpdateSinglesContinuation, which requests owner information,
 * profile and transactions one after another. It folds each success into uiState or userUiState,
 * saves it to preferences in a separate job, and passes the failures to handleEvent at the end.
 * refreshState tells the screen whether a session exists.
 */
package com.cydeto.jalvofen.viewmodel

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.coroutines.refreshSessionJob
import app.viewmodel.coroutines.showErrorCoroutine
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import app.api.AuthApi
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import app.viewmodel.coroutines.UnauthorizedException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.auth.ApiError
import app.auth.JalvofenClient
import app.card.component.CardPageState
import app.card.component.CardPageState.ExtraInfoState
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import app.auth2.CredentialsMigrator
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.cards.MeasureStatus
import app.cards.MeasureStatus.Bounds
import app.cards.MeasureStatus.Output as CardStatusOutput
import cards.DescriptionComparator
import app.cards.MeasureStatus.CountToNextStatus
import app.cards.MeasureStatus.Description
import app.cards.MeasureStatus.GraphicalStatus
import app.cards.MeasureStatus.IsNotEnoughToSaveStatus
import app.cards.MeasureStatus.MeasureUnit
import jalvofen.common.api.model.InformationOwnerResponseDto
import jalvofen.common.api.model.ProfileResponseDto
import app.features.TopicSubscriber
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// The three requests of TotalUpdateSinglesContinuation
private suspend fun informationOwnerContinuation(model: MainViewModel) = InformationOwnerContinuation(model)()
private suspend fun profileContinuation(model: MainViewModel) = ProfileContinuation(model)()
private suspend fun transactionsContinuation(model: MainViewModel) = TransactionsContinuation(model)()

// A description's whole-number limits as the card status bounds
private fun Bounds(low: Int, high: Int) = Bounds(low.toFloat(), high.toFloat())

/**
 * Implements CardPageState through uiState and refresh. The constructor values are public, and
 * CardInfoUpdater and ProfileUpdater reach model.preferences through them.
 */
class MainViewModel(
    val authApi: AuthApi,
    val preferences: AllPreferences,
    val credentials: CredentialPreferences,
    val migrateCredentials: CredentialsMigrator,
    val jalvofenClient: JalvofenClient,
) : ViewModel(), CardPageState {
    // Starts with isLoading true because init launches totalUpdate at once; cardStatus and owner
    // stay null until the owner and profile requests succeed.
    override val uiState: MutableStateFlow<CardPageState.CardContentState> = MutableStateFlow(
        CardPageState.CardContentState(
            cardStatus = null,
            owner = null,
            isLoading = true,
            hasFailure = false
        )
    )
    val showServerError = MutableStateFlow(false)
    val showNetworkError = MutableStateFlow(false)
    val userUiState = MutableStateFlow(UserUiState())
    val selectedCardNumber = MutableStateFlow<String?>(null)
    // Loading while totalUpdate runs and Empty when there are no credentials or the session is
    // unauthorized. Ready once tokens are obtained, and set again after the owner request whatever
    // its result.
    val refreshState = MutableStateFlow<LoadState>(LoadState.Loading)

    // Shared by all launched jobs; briefly raises showNetworkError on failure
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewModelScope.launch {
            // The handler itself cannot suspend, so the 100 ms pulse runs in a new coroutine on
            // viewModelScope; the exception itself is neither logged nor kept.
            showNetworkError.value = true
            delay(100)
            showNetworkError.value = false
        }
    }

    // Used by the preference saves of TotalUpdateSinglesContinuation; clears the loading flags
    val exceptionHandler = ScopeExceptionHandler(this)

    // The name the screen uses for uiState
    val cardPageState get() = uiState

    override fun refresh() = totalUpdate()

    // Both wrappers pass this view model to the imported top-level functions of the same name. The
    // extra argument selects the top-level overload, so these calls do not recurse.
    private suspend fun refreshSessionJob(stored: CredentialPreferences.Companion.AllCredentials) =
        refreshSessionJob(this, stored)

    private suspend fun showErrorCoroutine(error: ApiError) = showErrorCoroutine(this, error)

    // Declared on CoroutineScope so that the async calls inside the continuation become children
    // of the caller's scope, here the withContext block in totalUpdateSingles.
    private suspend fun CoroutineScope.totalUpdateSinglesContinuation() =
        TotalUpdateSinglesContinuation(this@MainViewModel, null).invoke(this)

    init {
        totalUpdate()
    }

    // Always clears both loading flags first, so every error path ends with the spinners off, then
    // reacts by kind. For example, an HttpError of 404 does nothing more, while 503 pulses
    // showServerError. The pulses suspend, so callers wait about 100 ms in those cases.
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
                // showServerError.
                if (error.httpStatusCode.value < 500) {
                    return
                } else {
                    showServerError.value = true
                    delay(100)
                    showServerError.value = false
                    return
                }
            }

            // An unauthorized call counts as no session, matching the refresh path in totalUpdate.
            ApiError.Unauthorized -> {
                refreshState.value = LoadState.Empty
                return
            }

            is ApiError.DecodeError -> {
                return
            }

            ApiError.NoContent -> {
                showNetworkError.value = true
                delay(100)
                showNetworkError.value = false
            }

            is ApiError.UnhandledError -> {
                // The error is shown in a separate job on the IO dispatcher, so handleEvent
                // returns without waiting for showErrorCoroutine.
                viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                    showErrorCoroutine(error)
                }
            }

            ApiError.Cancelled -> {
                showNetworkError.value = true
                delay(100)
                showNetworkError.value = false
            }

        }
    }

    // Returns None when migrateCredentials gives nothing. If the pair's second value is true, the
    // stored bearer and refresh tokens are wrapped as a successful refresh and no request is made.
    // Otherwise refreshSessionJob runs on the IO dispatcher, and its Either, success or failure,
    // is wrapped in Some.
    private suspend fun prepareRefresh(): Option<Either<Throwable, ResponseRefresh>> {
        val credentials = migrateCredentials()
        val mapped = credentials ?: return None
        val stored = mapped.first

        return if (mapped.second) {
            Some(
                Either.Right(
                    ResponseRefresh().apply {
                        accessToken = stored.bearer
                        refreshToken = stored.refresh
                    }
                )
            )
        } else {
            val apiResult = withContext(Dispatchers.IO) { refreshSessionJob(stored) }
            Some(apiResult)
        }
    }

    // Sets Loading and both loading flags before launching, so the screen shows progress at once.
    // The rest runs on the IO dispatcher with coroutineExceptionHandler.
    fun totalUpdate() {
        refreshState.value = LoadState.Loading
        userUiState.update {
            it.copy(isLoading = true)
        }
        uiState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val credentialsResult: Option<Either<Throwable, ResponseRefresh>> = prepareRefresh()
            when (credentialsResult) {
                is None -> {
                    // No stored credentials means no session: refreshState becomes Empty and no
                    // data request is made.
                    refreshState.value = LoadState.Empty
                    return@launch
                }

                is Some -> when (val result = credentialsResult.value) {
                    is Either.Left -> {
                        val cause = result.value
                        // An unauthorized refresh means no session rather than an error, so
                        // refreshState becomes Empty with no busy pulse.
                        if (cause is UnauthorizedException) {
                            refreshState.value = LoadState.Empty
                            return@launch
                        }
                        // A failed refresh pulses showNetworkError for 100 ms, then clears both loading
                        // flags.
                        showNetworkError.value = true
                        delay(100)
                        showNetworkError.value = false
                        userUiState.update { it.copy(isLoading = false) }
                        uiState.update { it.copy(isLoading = false) }
                    }

                    is Either.Right -> {
                        // In the reuse case the stored tokens are written back unchanged; after a
                        // refresh the new ones are written. updateBoth is called before
                        // totalUpdateSingles starts the data requests, and uiState.isLoading is
                        // left for the continuation to clear.
                        val refreshResponse = result.value
                        userUiState.update { it.copy(isLoading = false) }
                        refreshState.value = LoadState.Ready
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

    // Reloads the three data requests without the credential step. withContext gives the
    // continuation a scope whose async children all finish before the launched job ends.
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

    // Logs the failure and clears both loading flags, but raises no error flag, unlike
    // coroutineExceptionHandler. Extending AbstractCoroutineContextElement with the
    // CoroutineExceptionHandler key lets it be added to a launch context with +.
    class ScopeExceptionHandler(private val model: MainViewModel) : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("MainViewModel", "Error in scope", exception)
            model.userUiState.update { that ->
                that.copy(
                    isLoading = false,
                )
            }
            model.uiState.update { that ->
                that.copy(
                    isLoading = false,
                )
            }

            model.viewModelScope.launch {
                delay(1000L)
            }
        }
    }

    // Runs the three requests strictly in sequence, because each async is awaited at once, and a
    // failure does not stop the later requests. Each result goes through the same steps.
    // Either.catch turns a thrown exception into Left(UnhandledError), then the nested Either is
    // flattened: Right(Right(x)) gives Right(x) and Right(Left(e)) gives Left(e).
    class TotalUpdateSinglesContinuation(model: MainViewModel, continuation: Continuation<Any>?) {
        private val model = model
        suspend fun invoke(scope: CoroutineScope) {
            // Built from scratch and published to userUiState after each step
            var userState = UserUiState()

            val informationOwnerCaught = Either.catch { scope.async { informationOwnerContinuation(model) }.await() }
            val informationOwnerMapped = when (informationOwnerCaught) {
                is Either.Right -> Either.Right(informationOwnerCaught.value)
                is Either.Left -> Either.Left(ApiError.UnhandledError(informationOwnerCaught.value))
            }
            // Unwraps the nested result
            val informationOwnerResult: Either<ApiError, InformationOwnerResponseDto> = when (informationOwnerMapped) {
                is Either.Right -> informationOwnerMapped.value
                is Either.Left -> informationOwnerMapped
            }
            // Set to Ready after the owner request whether it succeeded or not.
            model.refreshState.update { LoadState.Ready }


            if (informationOwnerResult is Either.Right) {
                val body = informationOwnerResult.value
                val cardInfo = body.cardInfo
                val discountApps = body.cardInfo.discountApps
                val cardKey = cardInfo.cardKey
                // An empty discountApps list makes first() throw, which ends invoke before the
                // profile and transactions requests.
                val topDiscountApp = discountApps.lastOrNull { e -> e.cardKey == cardKey } ?: discountApps.first()

                val graphicalNumber = cardInfo.graphicalNumber

                model.selectedCardNumber.update { graphicalNumber }
                // Saving to preferences runs in its own job with exceptionHandler, so the screen
                // update below does not wait for the writes.
                model.viewModelScope.launch(Dispatchers.IO + model.exceptionHandler) {
                    CardInfoUpdater(model, body = body, cardInfo = cardInfo, topDiscountApp = topDiscountApp)
                }

                // The status uses the first matching discount application, while the saved data
                // above uses the last match, so they can differ when several applications match.
                // With no match, profileStatus is null.
                val profileDiscountApp = body.cardInfo.discountApps.firstOrNull { it.cardKey == body.cardInfo.cardKey }
                val profileStatus: CardStatusOutput? = profileDiscountApp?.let { discountApp ->
                    val profileAppType = discountApp.discountType
                    val profileBonus = discountApp.bonusCurrent.toFloat()
                    val profileDiscountLiters = discountApp.bonusDiscount.toFloat()

                    val descriptionsForType =
                        body.descriptions.toList().filter { it.discountType == profileAppType }
                    val graphicalDescriptions =
                        descriptionsForType.map {
                            val stateName = it.discountState

                            // State names are compared after uppercasing and trimming; any other
                            // name becomes a CustomStatus that keeps the original text.
                            val descStatus = when(stateName.uppercase().trim()) {
                                "БРОНЗА" -> GraphicalStatus.BronzeStatus
                                "ЗОЛОТО" -> GraphicalStatus.GoldStatus
                                "ПЛАТИНА" -> GraphicalStatus.PlatinumStatus
                                "СЕРЕБРО" -> GraphicalStatus.SilverStatus
                                else -> GraphicalStatus.CustomStatus(stateName)
                            }

                            Description(
                                status = descStatus,
                                bounds = Bounds(it.lowLimit, it.highLimit),
                                measureUnit =  when(it.discountUnit.toInt()) {
                                    2 -> MeasureUnit.Rub
                                    4 -> MeasureUnit.Liters
                                    else -> MeasureUnit.Bonuses
                                })
                        }.sortedWith(DescriptionComparator())

                    // The current status is the description that MeasureStatus.findStatus picks
                    // for the bonusDiscount value. If it picks none, profileStatus is null and the
                    // card shows no status.
                    val currentProfileStatus = MeasureStatus.findStatus(
                        descriptions = graphicalDescriptions,
                        measureValue = profileDiscountLiters
                    )

                    currentProfileStatus?.let {
                        val currentBounds = currentProfileStatus.bounds
                        // Example: a current status with low bound 1000 and bonusCurrent 700 gives
                        // valueNeedToSave 300, in the current status's unit.
                        val notEnoughToSave = if (profileBonus < currentBounds.low) {
                            IsNotEnoughToSaveStatus(
                                valueNeedToSave = currentBounds.low - profileBonus,
                                currentProfileStatus.measureUnit
                            )
                        } else null

                        val bonusStatus = MeasureStatus.findStatus(
                            descriptions = graphicalDescriptions,
                            measureValue = profileBonus
                        )
                        // The next status is the last description whose low bound, rounded, equals
                        // the bonus status's high bound plus one. For a band 0..999, that is the
                        // band starting at 1000; bands with a gap between them give no next
                        // status.
                        val upperBound = bonusStatus?.let { found ->
                            graphicalDescriptions.lastOrNull { it.bounds.low.roundToInt() == (found.bounds.high + 1).roundToInt() }
                        }

                        val maxStatus = graphicalDescriptions.maxByOrNull { it.bounds.low }

                        // Gives no count without a next band or when the bonus band is the one
                        // with the highest low bound. The !! cannot fail, since a non-null
                        // upperBound needs a non-null bonusStatus. Example: current and bonus
                        // bands both 0..999, bonusCurrent 700 and next band at 1000 give
                        // valueToNextStatus 300.
                        val statusForSaving = when {
                            upperBound == null || maxStatus == null || bonusStatus == maxStatus -> null
                            bonusStatus!!.bounds.low >= currentProfileStatus.bounds.low ->
                                CountToNextStatus(
                                    valueToNextStatus = upperBound.bounds.low - profileBonus,
                                    unit = upperBound.measureUnit,
                                    nextStatus = upperBound.status
                                )
                            else -> null
                        }

                        CardStatusOutput(
                            currentStatus = currentProfileStatus,
                            isNotEnoughToSaveStatus = notEnoughToSave,
                            countToNextStatus = statusForSaving,
                            cardKey = discountApp.cardKey,
                            availableBonuses = discountApp.bonusSum.toFloat(),
                            graphicalNumber = body.cardInfo.graphicalNumber
                        )
                    }
                }

                // Only a successful owner request sets isLoaded; on failure, handleEvent clears
                // the loading flag later.
                model.uiState.update {
                    it.copy(
                        cardStatus =
                        profileStatus,
                        isLoading =
                        false, isLoaded =
                        true
                    )
                }
            }
            val profileCaught = Either.catch { scope.async { profileContinuation(model) }.await() }
            val profileMapped = when (profileCaught) {
                is Either.Right -> Either.Right(profileCaught.value)
                is Either.Left -> Either.Left(ApiError.UnhandledError(profileCaught.value))
            }
            // Unwraps the nested result
            val profileResult: Either<ApiError, ProfileResponseDto> = when (profileMapped) {
                is Either.Right -> profileMapped.value
                is Either.Left -> profileMapped
            }
            var cardOwner: ExtraInfoState? = null

            if(profileResult is Either.Right) {
                val responseBody = profileResult.value
                val brandCar = responseBody.brandCar?.requisiteValue
                val modelCar = responseBody.modelCar?.requisiteValue
                val graphicalNumber = responseBody.graphicalNumber?.requisiteValue
                val fuelCar = responseBody.fuelCar?.requisiteValue
                val avatar = responseBody.avatar?.requisiteValue
                val numberCar = responseBody.numberCar?.requisiteValue
                val typeCar = responseBody.typeCar?.requisiteValue
                val volumeCar = responseBody.volumeCar?.requisiteValue
                val releaseCar = responseBody.releaseCar?.requisiteValue
                val cellularTelephone = responseBody.cellularTelephone?.requisiteValue
                val namePerson = responseBody.namePerson?.requisiteValue
                val patronymicPerson = responseBody.patronymicPerson?.requisiteValue
                val familyPerson = responseBody.familyPerson?.requisiteValue
                val email = responseBody.email?.requisiteValue
                val birthdayDatetime = responseBody.birthdayDatetime?.requisiteValue
                val sexPerson = responseBody.sexPerson?.requisiteValue
                // Called with the phone value as received, which may be null, before the profile
                // is saved.
                TopicSubscriber.subscribeToPhoneTopic(cellularTelephone)
                // ProfileUpdater takes its sixteen strings by position, so this argument order
                // must follow its parameter list.
                model.viewModelScope.launch(Dispatchers.IO + model.exceptionHandler) {
                    ProfileUpdater(
                        model, brandCar, modelCar, graphicalNumber, fuelCar, avatar, numberCar, typeCar, volumeCar,
                        releaseCar, cellularTelephone, namePerson, patronymicPerson, familyPerson, email,
                        birthdayDatetime, sexPerson
                    )
                }
                // Missing first and family names become empty strings; the patronymic stays
                // nullable.
                val firstName = namePerson ?: ""
                val secondName = familyPerson ?: ""
                cardOwner = ExtraInfoState(firstName, secondName, patronymicPerson)
                userState =
                    userState.copy(
                        firstName = firstName,
                        middleName = patronymicPerson,
                        secondName = secondName,
                        avatar = avatar
                    )
                // Publishing replaces the whole user state, so isLoading drops to its default
                // false and isEmpty stays true until the end of invoke.
                model.userUiState.update { userState }
                model.uiState.update { it.copy(owner = cardOwner) }
            }
            val transactionsCaught = Either.catch { scope.async { transactionsContinuation(model) }.await() }
            val transactionsMapped = when (transactionsCaught) {
                is Either.Right -> Either.Right(transactionsCaught.value)
                is Either.Left -> Either.Left(ApiError.UnhandledError(transactionsCaught.value))
            }
            // Unwraps the nested result
            val transactionsResult: Either<ApiError, List<ReportsTransactionsResponseDtoItem>> = when (transactionsMapped) {
                is Either.Right -> transactionsMapped.value
                is Either.Left -> transactionsMapped
            }
            // Transactions are sorted with DatetimeComparator before they are published; a failed
            // request leaves transactions null.
            if(transactionsResult is Either.Right) {
                val body = transactionsResult.value
                userState =
                    userState.copy(transactions =
                    body.toList().sortedWith(DatetimeComparator()))
                model.userUiState.update { userState }
            }
            // isEmpty becomes false after all three requests, even when every one of them failed.
            model.userUiState.update {
                userState.copy(isEmpty =
                false)
            }
            // Errors are collected in the order owner, transactions, profile, and that order
            // decides which one is reported. Example: if profile returns HTTP 500 and transactions
            // fail to decode, the decode error comes first. Only the loading flags are cleared and
            // no server error pulse is shown.
            val errors: List<ApiError> = listOf(informationOwnerResult, transactionsResult, profileResult)
                .filterIsInstance<Either.Left<*>>()
                .map { it.value }
                .filterIsInstance<ApiError>()
            // An authorization error takes precedence over any other error
            if (errors.any { it is ApiError.Unauthorized }) {
                model.handleEvent(ApiError.Unauthorized)
            } else if (errors.isNotEmpty()) {
                model.handleEvent(errors.first())
            }

        }
    }

    // The continuation rebuilds this from its defaults on every load, so values from a previous
    // load do not carry over.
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
