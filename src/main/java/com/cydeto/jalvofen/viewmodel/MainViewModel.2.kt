package com.cydeto.jalvofen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cardpage.CardPage.CardOwner
import cardpage.CardPage.CardPageState
import cards.DescriptionComparator
import app.cards.MeasureStatus
import app.cards.MeasureStatus.Bounds
import app.cards.MeasureStatus.CardStatusOutput
import app.cards.MeasureStatus.CountToNextStatus
import app.cards.MeasureStatus.Description
import app.cards.MeasureStatus.GraphicalStatus
import app.cards.MeasureStatus.IsNotEnoughToSaveStatus
import app.cards.MeasureStatus.MeasureUnit
import app.auth.ApiError
import jalvofen.common.api.model.InformationOwnerResponseDto
import jalvofen.common.api.model.ProfileResponseDto
import push.PushTopicSubscriber
import result.ApiResult
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    private val refreshState = MutableStateFlow<LoadState>(LoadState.Ready)
    private val uiState = MutableStateFlow(CardPageState(isLoading = true, isLoaded = false))
    private val userUiState = MutableStateFlow(UserUiState())
    private val errorMessage = MutableStateFlow<String?>(null)

    sealed class LoadState {
        object Ready : LoadState()
        object Loading : LoadState()
    }

    data class UserUiState(
        val firstName: String = "",
        val middleName: String? = "",
        val secondName: String = "",
        val transactions: List<TransactionDto> = emptyList(),
        val avatar: String? = null,
        val isLoading: Boolean = false,
        val isEmpty: Boolean = true
    )

    /**
     * Loads owner info, profile and transactions in sequence, publishing each part to the state
     * flows as soon as it arrives.
     */
    class TotalUpdateSinglesContinuation(model: MainViewModel, continuation: Continuation<Any>?) {
        private val model = model
        suspend fun invoke(scope: CoroutineScope) {
            // Built from scratch and published to userUiState after each step
            var userState = UserUiState()

            // The call is awaited right away, so the three requests run one after another. A
            // failure in one does not stop the later ones.
            val informationOwnerContinuationDeferred = runApi { scope.async { informationOwnerContinuation(model) }.await() }
            val informationOwnerMapped = when (informationOwnerContinuationDeferred) {
                is ApiResult.Success -> ApiResult.Success(informationOwnerContinuationDeferred.value)
                is ApiResult.Failure -> ApiResult.Failure(ApiError.UnhandledError(informationOwnerContinuationDeferred.throwable))
            }
            // Unwraps the nested result
            val informationOwnerContinuation: ApiResult<InformationOwnerResponseDto> = when (informationOwnerMapped) {
                is ApiResult.Success -> informationOwnerMapped.value
                is ApiResult.Failure -> informationOwnerMapped
            }
            // This is reset after the first request, whatever its outcome, before the profile and
            // transactions are loaded.
            model.refreshState.update { LoadState.Ready }


            val informationOwner = informationOwnerContinuation
            if (informationOwner is ApiResult.Success) {
                val body = informationOwner.value
                val cardInfo = body.cardInfo
                val discountApps = body.cardInfo.discountApps
                val cardKey = cardInfo.cardKey
                // This falls back to the first app when none matches cardKey. An empty
                // discountApps list makes first() throw.
                val topDiscountApp = discountApps.lastOrNull { e -> e.cardKey == cardKey } ?: discountApps.first()

                val graphicalNumber = cardInfo.graphicalNumber

                model.errorMessage.update { graphicalNumber }
                // The save is not awaited. Its errors go to exceptionHandler and do not affect the
                // state published below.
                model.viewModelScope.launch(Dispatchers.IO + model.exceptionHandler) {
                    cardInfoUpdate(model, body = body, cardInfo = cardInfo, topDiscountApp = topDiscountApp)
                }

                // This takes the first app with a matching cardKey, while topDiscountApp takes the
                // last one, so duplicate keys can give different apps. With no match there is no
                // fallback and profileStatus is null.
                val profileDiscountApp = body.cardInfo.discountApps.firstOrNull { it.cardKey == body.cardInfo.cardKey }
                val profileStatus: CardStatusOutput? = profileDiscountApp?.let { lastApp ->
                    val profileAppType = lastApp.discountType
                    val profileBonus = lastApp.bonusCurrent.toFloat()
                    val profileDiscountLiters = lastApp.bonusDiscount.toFloat()

                    val descriptionsForType =
                        body.descriptions.toList().filter { it.discountType == profileAppType }
                    val graphicalDescriptions =
                        descriptionsForType.map {
                            val str = it.discountState

                            // Matching ignores case and surrounding spaces. Unknown names keep the
                            // original, untrimmed string.
                            val descStatus = when(str.uppercase().trim()) {
                                "БРОНЗА" -> GraphicalStatus.TierOneStatus
                                "ЗОЛОТО" -> GraphicalStatus.TierTwoStatus
                                "ПЛАТИНА" -> GraphicalStatus.TierThreeStatus
                                "СЕРЕБРО" -> GraphicalStatus.TierFourStatus
                                else -> GraphicalStatus.CustomStatus(str)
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

                    // The current tier is looked up by bonusDiscount, but bonusStatus below is
                    // looked up by bonusCurrent, so the two can differ. If no tier matches,
                    // profileStatus stays null.
                    val currentProfileStatus = MeasureStatus.findStatus(
                        descriptions = graphicalDescriptions,
                        value = profileDiscountLiters
                    )

                    currentProfileStatus?.let {
                        val nextStatus = currentProfileStatus.bounds
                        // Example: a low bound of 500 with 320 bonuses gives 180 still needed.
                        val notEnoughToSave = if (profileBonus < nextStatus.low) {
                            IsNotEnoughToSaveStatus(
                                toNextStatus = nextStatus.low - profileBonus,
                                currentProfileStatus.measureUnit
                            )
                        } else null

                        val bonusStatus = MeasureStatus.findStatus(
                            descriptions = graphicalDescriptions,
                            value = profileBonus
                        )
                        // The next tier is the one whose low bound equals the found tier's high
                        // bound plus one after rounding. For example, a high of 999 looks for a
                        // low of 1000. If there is a gap between tiers, nothing matches and no
                        // countdown is shown.
                        val upperBound = bonusStatus?.let { found ->
                            graphicalDescriptions.lastOrNull { it.bounds.low.roundToInt() == (found.bounds.high + 1).roundToInt() }
                        }

                        // The highest tier is the one with the largest low bound.
                        val maxStatus = graphicalDescriptions.maxByOrNull { it.bounds.low }

                        val statusForSaving = when {
                            // No countdown is shown when the bonus is already in the highest tier
                            // or there is no tier above it.
                            upperBound == null || maxStatus == null || bonusStatus == maxStatus -> null
                            // upperBound being non-null implies bonusStatus was found, so the !!
                            // cannot fail here. A countdown is only offered when the bonus tier is
                            // not below the tier found from bonusDiscount.
                            bonusStatus!!.bounds.low >= currentProfileStatus.bounds.low ->
                                CountToNextStatus(
                                    toNextStatus = upperBound.bounds.low - profileBonus,
                                    measureUnit = upperBound.measureUnit,
                                    graphicalStatus = upperBound.status
                                )
                            else -> null
                        }

                        CardStatusOutput(
                            profileStatus = currentProfileStatus,
                            statusOutput = notEnoughToSave,
                            statusForSavingOut = statusForSaving,
                            srcCardKey = lastApp.cardKey,
                            debt = lastApp.bonusSum.toFloat(),
                            graphicalCardNumber = body.cardInfo.graphicalNumber
                        )
                    }
                }

                // This runs only on success. On failure uiState keeps its previous isLoading and
                // isLoaded values.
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
            val profileContinuationDeferred = runApi { scope.async { profileContinuation(model) }.await() }
            val profileMapped = when (profileContinuationDeferred) {
                is ApiResult.Success -> ApiResult.Success(profileContinuationDeferred.value)
                is ApiResult.Failure -> ApiResult.Failure(ApiError.UnhandledError(profileContinuationDeferred.throwable))
            }
            // Unwraps the nested result
            val profileContinuation: ApiResult<ProfileResponseDto> = when (profileMapped) {
                is ApiResult.Success -> profileMapped.value
                is ApiResult.Failure -> profileMapped
            }
            var cardOwner: CardOwner? = null

            if(profileContinuation is ApiResult.Success) {
                val responseBody = profileContinuation.value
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
                PushTopicSubscriber.subscribeToPhoneTopic(cellularTelephone)
                model.viewModelScope.launch(Dispatchers.IO + model.exceptionHandler) {
                    profileUpdate(
                        brandCar, modelCar, graphicalNumber, fuelCar, avatar, numberCar, typeCar, volumeCar,
                        releaseCar, cellularTelephone, namePerson, patronymicPerson, familyPerson, email,
                        birthdayDatetime, sexPerson, model
                    )
                }
                // Missing names become empty strings, but the patronymic stays nullable.
                val firstName = namePerson ?: ""
                val secondName = familyPerson ?: ""
                cardOwner = CardOwner(firstName, secondName, patronymicPerson)
                userState =
                    userState.copy(
                        firstName = firstName,
                        middleName = patronymicPerson,
                        secondName = secondName,
                        avatar = avatar
                    )
                model.userUiState.update { userState }
                model.uiState.update { it.copy(owner = cardOwner) }
            }
            val transactionsContinuationDeferred = runApi { scope.async { transactionsContinuation(model) }.await() }
            val transactionsMapped = when (transactionsContinuationDeferred) {
                is ApiResult.Success -> ApiResult.Success(transactionsContinuationDeferred.value)
                is ApiResult.Failure -> ApiResult.Failure(ApiError.UnhandledError(transactionsContinuationDeferred.throwable))
            }
            // Unwraps the nested result
            val transactionsContinuation: ApiResult<List<TransactionDto>> = when (transactionsMapped) {
                is ApiResult.Success -> transactionsMapped.value
                is ApiResult.Failure -> transactionsMapped
            }
            if(transactionsContinuation is ApiResult.Success) {
                val body = transactionsContinuation.value
                // userState already carries the profile fields, so copy keeps them alongside the
                // sorted transactions.
                userState =
                    userState.copy(transactions =
                    body.toList().sortedWith(DatetimeComparator()))
                model.userUiState.update { userState }
            }
            // isEmpty is set to false even when every request failed.
            model.userUiState.update {
                userState.copy(isEmpty =
                false)
            }
            // The first error reported follows this list order (owner, transactions, profile), not
            // the order of the calls. Only one error is ever passed to handleEvent.
            val errors: List<ApiError> = listOf(informationOwnerContinuation, transactionsContinuation, profileContinuation)
                .filterIsInstance<ApiResult.Failure<*>>()
                .map { it.throwable }
                .filterIsInstance<ApiError>()
            // An authorization error takes precedence over any other error
            if (errors.any { it is ApiError.Unauthorized }) {
                model.handleEvent(ApiError.Unauthorized)
            } else if (errors.isNotEmpty()) {
                model.handleEvent(errors.first())
            }

        }
    }
}
