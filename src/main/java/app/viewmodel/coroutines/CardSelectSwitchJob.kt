package app.viewmodel.coroutines

import app.state.CardSelectState
import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import kotlinx.coroutines.sync.withLock

internal suspend fun CardSelectViewModel.cardSelectSwitchJob(
    cardNumber: String,
    state: CardSelectState
) {
    mutex.withLock {
        // Throws ClassCastException unless the state is CardSelectState.Ready; withLock still
        // releases the mutex.
        val currentState = state as CardSelectState.Ready
        switchCard(cardNumber, currentState.selectedCardNumber, ArrayList(currentState.cards - cardNumber))
    }
}
