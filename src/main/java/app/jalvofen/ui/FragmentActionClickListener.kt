/*
 * Click handler whose action depends on actionType. A value of 0 starts a card load from the main
 * screen, and any other value blocks a card from a question dialog. For 0 the host must be a
 * MainFragment. For other values it must be a QuestionDialogFragment whose listener is a
 * BlockCardDialogListener, or the casts throw.
 */
package app.jalvofen.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.cydeto.jalvofen.fragments.MainFragment
import adapters.BlockCardDialogListener
import app.state.DialogState
import app.viewmodel.coroutines.CardSelectExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

class FragmentActionClickListener(
    private val actionType: Int,
    private val host: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {

            0 -> {
                val fragment = host as MainFragment
                // Nothing happens unless canSwitchCard is set. isQrScanning is turned on before the
                // load starts.
                if (fragment.mainViewModel.uiState.value.canSwitchCard) {
                    fragment.mainViewModel.uiState.update { it.copy(isQrScanning = true) }
                    val cardSelectViewModel = fragment.cardSelectViewModel
                    // The load is skipped when the dialog state is QrScanStateDismissed;
                    // isQrScanning stays true either way.
                    cardSelectViewModel.dialogState.value.also {
                        if (it != DialogState.QrScanStateDismissed){
                            // get runs on the IO dispatcher, and the exception handler is given
                            // null as its stored state.
                            cardSelectViewModel.viewModelScope.launch(Dispatchers.IO + CardSelectExceptionHandler(null, cardSelectViewModel)) {
                                cardSelectViewModel.get()
                            }
                        }
                    }
                }
            }

            else -> {
                val fragment = (host as QuestionDialogFragment)
                val listener = fragment.listener as BlockCardDialogListener
                // Sends the block request for this card; the list reloads once it succeeds.
                listener.adapter.loadCards(
                    listener.adapter.repository.blockCard(listener.card.cardKey),
                    "Карта заблокирована"
                )
                // The dialog is closed right after loadCards is called. The dialog must be
                // non-null here, or the !! throws.
                fragment.dialog!!.dismiss()
            }
        }
    }
}
