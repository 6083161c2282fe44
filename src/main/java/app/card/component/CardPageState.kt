package app.card.component

import app.cards.MeasureStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The card panel of the main screen: MainViewModel holds the state, CardContent draws it.
 */
interface CardPageState {
    val uiState: MutableStateFlow<CardContentState>

    fun state(): StateFlow<CardContentState> = uiState

    /** Loads the card and its owner again (CardRefreshAction). */
    fun refresh()

    /**
     * cardStatus: the card's tier status and bonuses; owner: the owner's name. canSwitchCard lets
     * the QR button start a request while none is running.
     */
    data class CardContentState(
        val cardStatus: MeasureStatus.Output? = null,
        val owner: ExtraInfoState? = null,
        val isLoading: Boolean,
        val isLoaded: Boolean = false,
        val hasFailure: Boolean = false,
        val isQrScanning: Boolean = false,
    ) {
        val canSwitchCard: Boolean get() = !isQrScanning
    }

    /** The owner as MainViewModel builds it (first name, surname, patronymic): the surname bold, then the rest. */
    data class ExtraInfoState(
        val subtitleStart: String?,
        val label: String?,
        val subtitleEnd: String?,
    )
}
