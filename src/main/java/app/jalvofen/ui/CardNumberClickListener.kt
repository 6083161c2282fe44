/*
 * Reacts to a tap on a card number by switching the selected card in the card-select view model.
 * It acts only when the state is Ready, the tapped number is among its cards, and that number is
 * not already selected. It sets a Selected state at once, then launches switchNewCard on the IO
 * dispatcher with an exception handler that holds the state from before the switch.
 */
package app.jalvofen.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.state.CardSelectState
import app.viewmodel.coroutines.CardSelectExceptionHandler
import com.cydeto.jalvofen.fragments.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardNumberClickListener(
    private val fragment: MainFragment
): AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long
    ) {
            // The number comes from the tapped view's text, so the view must be a TextView or the
            // cast throws; position and id are not used.
            val number = ((view as TextView).text).toString()
            val viewModel = fragment.cardSelectViewModel
            viewModel.uiState.value.also { state ->
                if (state is CardSelectState.Ready) {
                    if (state.cards.contains(number)) {
                        if(state.selectedCardNumber != number) {
                            val curNumber = state.selectedCardNumber

                            // Selected holds the new number, the previous one, and the cards
                            // without the new number. For example, cards [A, B, C] with A selected
                            // and B tapped give Selected(B, A, [A, C]).
                            val nextSelected =
                                CardSelectState.Selected(
                                    number,
                                    curNumber,
                                    state.cards - number
                                )
                            // Read before the update, so the handler receives the Ready state that
                            // was in place before the switch.
                            val backupState = viewModel.uiState.value
                            viewModel.uiState.update {
                                nextSelected
                            }
                            viewModel.viewModelScope.launch(Dispatchers.IO + CardSelectExceptionHandler(backupState, viewModel)) {
                                viewModel.switchNewCard(
                                    number,
                                    state
                                )
                            }
                        }
                    }
                }
            }
    }
}
