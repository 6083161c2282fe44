/*
 * Holds the card-selection screen's state: the selected card and the other cards in uiState, the
 * QR dialog state, and a short isSwitching pulse after a failed request. selectCard loads the
 * user's cards and picks one. switchCard asks the server to change card and rebuilds the list from
 * the caller's lists. Both replace uiState through update.
 */
package com.cydeto.jalvofen.viewmodel

import androidx.lifecycle.ViewModel
import jalvofen.common.api.model.AuthUserResponseDto
import app.auth.JalvofenClient
import app.cards.QrCodeLoader
import app.state.CardSelectState
import app.state.DialogState
import ru.gkgazoil.BuildConfig
import app.viewmodel.coroutines.SelectedCardPredicate
import app.viewmodel.coroutines.cardSelectQrJob
import app.viewmodel.coroutines.cardSelectSwitchJob
import arrow.core.Either
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

class CardSelectViewModel(
    private val jalvofenClient: JalvofenClient
) : ViewModel() {

    val qrCodeLoader = QrCodeLoader(jalvofenClient)

    /**
     * Stays Error(null) until selectCard or switchCard writes a state.
     */
    private val _uiState = MutableStateFlow<CardSelectState>(CardSelectState.Error(null))
    private val _dialogState = MutableStateFlow<DialogState>(DialogState.QrScanStateIdle)
    private val _isSwitching = MutableStateFlow(false)
    val mutex = Mutex()

    // The main screen and the card jobs read and set these
    val uiState: MutableStateFlow<CardSelectState> get() = _uiState
    val dialogState: MutableStateFlow<DialogState> get() = _dialogState
    val isSwitching: MutableStateFlow<Boolean> get() = _isSwitching

    // The main screen's names for the jobs and the card lookup
    suspend fun get() = cardSelectQrJob()
    suspend fun switchNewCard(number: String, state: CardSelectState) = cardSelectSwitchJob(number, state)
    suspend fun setCardNumber(card: String) = selectCard(card)

    suspend fun selectCard(card: String) {
        when (
            val result = jalvofenClient.getAuthUser()
        ) {
            is Either.Right -> {
                val cards = result.value.resolvedCards(BuildConfig.IS_BUSINESS_APP)
                // match by number when the card is in the list, otherwise fall back to the default filter
                val predicate: (AuthUserResponseDto.Card) -> Boolean =
                    if (cards.any { it.graphicalNumber == card }) {
                        { it.graphicalNumber == card }
                    } else {
                        // Used only when no card's graphicalNumber equals the requested number.
                        SelectedCardPredicate
                    }
                // When nothing matches, the last card is selected; with no card at all the state is
                // an error.
                val selectedCard = cards.firstOrNull(predicate) ?: cards.lastOrNull()
                    ?: return _uiState.update { CardSelectState.Error(selectedCard = card) }

                _uiState.update {
                    CardSelectState.Ready(
                        selectedCardNumber = selectedCard.graphicalNumber,
                        cards = cards.filterNot { it == selectedCard }
                            .map { it.graphicalNumber },
                        shouldRefresh = false
                    )
                }
            }

            is Either.Left -> {
                _uiState.update {
                    CardSelectState.Error(
                        selectedCard = card
                    )
                }
                // A StateFlow keeps only its latest value, so the 100 ms delay lets collectors see
                // true before it reverts.
                _isSwitching.update { true }
                delay(100)
                _isSwitching.update { false }
            }
        }
    }

    suspend fun switchCard(
        card: String,
        selectedCard: String,
        availableCards: ArrayList<String>
    ) {
        when (
            jalvofenClient.switchUser(card)
        ) {
            is Either.Right -> {
                // shouldRefresh is true only on a successful switch. The old selection is appended
                // to the end of the list.
                _uiState.update {
                    CardSelectState.Ready(
                        selectedCardNumber = card,
                        cards = availableCards + selectedCard,
                        shouldRefresh = true
                    )
                }
            }

            is Either.Left -> {
                // The selection stays as it was and the requested card is appended back. Example:
                // with A selected and available [C], a failed switch to B gives selected A and
                // cards [C, B].
                _uiState.update {
                    CardSelectState.Ready(
                        selectedCardNumber = selectedCard,
                        cards = availableCards + card,
                        shouldRefresh = false
                    )
                }
                // The same failure pulse as in selectCard.
                _isSwitching.update { true }
                delay(100)
                _isSwitching.update { false }
            }
        }
    }
}
