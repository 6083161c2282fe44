/*
 * Keeps the main screen's views in step with its view models while the fragment's view is at least
 * started. Inside whenStarted, each flow from mainViewModel and cardSelectViewModel gets its own
 * collector, started with launchIn on that scope, so whenStarted pauses and cancels them with the
 * view lifecycle. The collectors share the fragment's binding and view models and write to each
 * other's flags. The user-state collector clears showServerError, and card-select states can call
 * for a totals refresh. No collector waits for another, so their relative order depends only on
 * when the flows emit.
 */
package app.jalvofen.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.features.Utils
import com.cydeto.jalvofen.fragments.MainFragment
import com.cydeto.jalvofen.viewmodel.MainViewModel.LoadState
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.state.CardSelectState
import app.state.DialogState
import org.joda.time.DateTime
import ru.gkgazoil.R

/**
 * Holds only the fragment and reaches its binding, view models, adapter and activity through it,
 * so it keeps no state of its own.
 */
internal class MainFragmentLaunch(private val fragment: MainFragment) {

    /**
     * Suspends for as long as the collectors run, because each one launched with launchIn(this) is
     * a child of the whenStarted scope and the block finishes only when all of them do.
     */
    suspend fun launch() {
        fragment.viewLifecycleOwner.whenStarted {
            fragment.mainViewModel.refreshState.onEach { loadState ->
                if (loadState !is LoadState.Loading) {
                    // Only Empty counts as an error here. Any other finished state shows the list
                    // and hides the placeholder.
                    val isError = loadState is LoadState.Empty

                    if (isError) {
                        fragment.binding.placeholderLayout.visibility = View.VISIBLE
                        fragment.binding.swipeRefreshLayout.visibility = View.GONE
                    } else {
                        fragment.binding.placeholderLayout.visibility = View.GONE
                        fragment.binding.swipeRefreshLayout.visibility = View.VISIBLE
                    }

                    // Ready marks data as available and Empty marks it unavailable. A finished
                    // state that is neither leaves that flag as it was.
                    if (loadState is LoadState.Ready) {
                        fragment.appViewModel.setDataAvailable(true)
                    }

                    if (isError) {
                        fragment.appViewModel.setDataAvailable(false)
                    }
                }
            }.launchIn(this)

            fragment.mainViewModel.userUiState.onEach { state ->
                val navMenuFirstName = state.firstName
                val navMenuSecondName = state.secondName
                val navMenuMiddleName = state.middleName
                // The loading text becomes the fallback for each name that is still null, so the
                // drawer shows it until the profile arrives.
                val loadingText = fragment.requireContext().getString(R.string.loading)

                val transactions = state.transactions
                // A non-null list reaches showTransactions twice: first as received here, then
                // below after mapping. A null list is passed on only this first time.
                fragment.showTransactions(transactions)
                if (transactions != null) {
                    // only the latest transactions go to the list
                    val lines = transactions
                        .take(10)
                    // A list of 25 transactions hands the adapter its first 10, and a list of 4
                    // hands it all 4.
                    fragment.fuelTransactionsRVAdapter.setItems(lines)
                    // The adapter's loading flag is cleared only for an empty list. A non-empty
                    // list leaves the flag as it is.
                    if (transactions.isEmpty()) {
                        fragment.fuelTransactionsRVAdapter.loading = false
                    }
                    fragment.fuelTransactionsRVAdapter.notifyDataSetChanged()

                    // One timestamp is taken so that every transaction is mapped against the same
                    // current time.
                    val currentDate = DateTime()

                    // blockingGet builds the mapped list synchronously on the collector's thread,
                    // so every item is mapped before the second showTransactions call.
                    val reportsTransactions = Flowable
                        .fromIterable(transactions)
                        .map(ReportsTransactionsMapper(currentDate))
                        .toList()
                        .blockingGet()
                    fragment.showTransactions(reportsTransactions)

                    // The export runs in its own coroutine on the view's lifecycleScope, so this
                    // collector does not wait for it. Every emission with a non-null list starts
                    // another export.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        exportTransactions(transactions, fragment)
                    }
                }

                val firstName = navMenuFirstName ?: loadingText
                val middleName = navMenuMiddleName ?: loadingText
                val secondName = navMenuSecondName ?: loadingText

                // The drawer lives in the activity, so its header is looked up again on every
                // emission. Index 0 is the first header view.
                val navView: NavigationView = fragment.requireActivity().findViewById<NavigationView>(R.id.drawer_navigation_view)
                val headerView: View = navView.getHeaderView(0)

                val navMenuFirstNameView: TextView? = headerView.findViewById<TextView?>(R.id.first_name__navigation_drawer__text_view)
                val navMenuMiddleNameView: TextView? = headerView.findViewById<TextView?>(R.id.middle_name__navigation_drawer__text_view)
                val navMenuSecondNameView: TextView? = headerView.findViewById<TextView?>(R.id.second_name__navigation_drawer__text_view)
                val navMenuAvatarView: ImageView = headerView.findViewById<ImageView>(R.id.avatar__navigation_drawer__image_view)


                // The three names are written only when all three text views exist. If any one is
                // missing, none of them is set.
                if (navMenuFirstNameView != null && navMenuMiddleNameView != null && navMenuSecondNameView != null) {
                    navMenuFirstNameView.text = firstName
                    navMenuMiddleNameView.text = middleName
                    navMenuSecondNameView.text = secondName
                }

                val avatar = state.avatar
                if (avatar != null) {
                    // The avatar arrives as a Base64 string. decodeByteArray returns null for
                    // bytes it cannot read as an image, in which case the current picture stays.
                    val avatarDecoded = Base64.decode(avatar, Base64.DEFAULT)
                    val bitmapImage: Bitmap? = BitmapFactory.decodeByteArray(
                        avatarDecoded,
                        0,
                        avatarDecoded.size,
                    )
                    if (bitmapImage != null) {
                        navMenuAvatarView.setImageBitmap(bitmapImage)
                        // Removing the tint lets the decoded photo show in its own colours instead
                        // of the placeholder icon's tint.
                        navMenuAvatarView.imageTintList = null
                    }
                }

                // Every user-state emission resets the server-error flag, whatever the new state
                // holds.
                fragment.mainViewModel.showServerError.value = false
                fragment.binding.swipeRefreshLayout.isRefreshing = state.isLoading
            }.launchIn(this)

            // Only true values pass the filter, so a false never shows or hides a snackbar.
            fragment.mainViewModel.showServerError.filter {
                it
            }.onEach {
                val serverError = Snackbar.make(
                    fragment.binding.root,
                    "Ошибка сервера. Попробуйте обновить",
                    Snackbar.LENGTH_LONG
                )
                serverError.addCallback(ServerErrorSnackbarCallback(0, fragment))
                serverError.show()
                // The refresh spinner is stopped by hand because a failed load leaves it running
                // otherwise.
                fragment.binding.swipeRefreshLayout.isRefreshing = false
            }.launchIn(this)

            fragment.mainViewModel.showNetworkError.filter {
                it
            }.onEach {
                val networkError = Snackbar.make(
                    fragment.binding.root,
                    "Ошибка сети. Проверьте подключение к интернету",
                    Snackbar.LENGTH_LONG,
                )
                // RetryNetworkListener is attached as the snackbar's callback, so its handling
                // runs on the snackbar's lifecycle events.
                networkError.addCallback(
                    RetryNetworkListener(fragment)
                )
                networkError.show()
                fragment.binding.swipeRefreshLayout.isRefreshing = false
            }.launchIn(this)

            // Every non-null value of selectedCardNumber is passed on unchanged as the selected card
            // number.
            fragment.mainViewModel.selectedCardNumber.filterNotNull().onEach { newSelectedCardNumber ->
                fragment.cardSelectViewModel.setCardNumber(newSelectedCardNumber)
            }.launchIn(this)

            // Each card-select state sets the progress bar, the text, the dropdown items, whether
            // the field is enabled and focusable, and the card handed to the fragment. Only Ready
            // leaves the field both enabled and focusable. Error enables it without focus. Loading
            // and Selected disable it.
            fragment.cardSelectViewModel.uiState.onEach { state ->
                fragment.binding.selectCardAutoCompleteTextView.clearFocus()

                if (state is CardSelectState.Error) {
                    fragment.binding.selectCardMainFragmentLinearProgress.visibility = View.INVISIBLE
                    // A missing selection shows as empty text. Passing false to setText turns off
                    // filtering, so setting the text does not pop the dropdown open.
                    val title = state.selectedCard ?: ""
                    fragment.binding.selectCardAutoCompleteTextView.setText(title, false)
                    val adapter = ArrayAdapter<String>(
                        fragment.requireContext(),
                        R.layout.layout_list_item,
                        arrayOf(),
                    )
                    // Error and Loading install an empty adapter, so the field offers no cards to
                    // choose from.
                    fragment.binding.selectCardAutoCompleteTextView.setAdapter(adapter)
                    fragment.binding.selectCardAutoCompleteTextView.isEnabled = true
                    fragment.binding.selectCardAutoCompleteTextView.isFocusable = false
                    fragment.binding.selectCardInputLayout.isEnabled = true
                    // Error and Loading both clear the fragment's card number, so nothing acts on
                    // a card while none is confirmed.
                    fragment.setCardNumber(null)
                } else if (state is CardSelectState.Loading) {
                    fragment.binding.selectCardMainFragmentLinearProgress.visibility = View.VISIBLE
                    val title = state.cardNumber ?: ""
                    fragment.binding.selectCardAutoCompleteTextView.setText(title, false)
                    val adapter = ArrayAdapter<String>(
                        fragment.requireContext(),
                        R.layout.layout_list_item,
                        arrayOf(),
                    )
                    fragment.binding.selectCardAutoCompleteTextView.setAdapter(adapter)
                    fragment.binding.selectCardAutoCompleteTextView.isEnabled = false
                    fragment.binding.selectCardAutoCompleteTextView.isFocusable = false
                    fragment.binding.selectCardInputLayout.isEnabled = false
                    fragment.setCardNumber(null)
                } else if (state is CardSelectState.Selected) {
                    // Selected keeps the progress bar visible and the field disabled while still
                    // showing the chosen card and the card list.
                    fragment.binding.selectCardMainFragmentLinearProgress.visibility = View.VISIBLE
                    fragment.binding.selectCardAutoCompleteTextView.setText(state.selectedCardNumber, false)
                    val adapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.layout_list_item,
                        state.cards,
                    )
                    fragment.binding.selectCardAutoCompleteTextView.setAdapter(adapter)
                    fragment.binding.selectCardAutoCompleteTextView.isEnabled = false
                    fragment.binding.selectCardAutoCompleteTextView.isFocusable = false
                    fragment.binding.selectCardInputLayout.isEnabled = false
                    fragment.setCardNumber(state.selectedCardNumber)
                } else if (state is CardSelectState.Ready) {
                    // When the state asks for a refresh, totalUpdateSingles is called before any
                    // view is touched.
                    if (state.shouldRefresh) {
                        fragment.mainViewModel.totalUpdateSingles()
                    }
                    fragment.binding.selectCardMainFragmentLinearProgress.visibility = View.INVISIBLE
                    val selectedCardNumber = state.selectedCardNumber
                    fragment.binding.selectCardAutoCompleteTextView.setText(selectedCardNumber, false)
                    val adapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.layout_list_item,
                        state.cards
                    )
                    fragment.binding.selectCardAutoCompleteTextView.setAdapter(adapter)
                    fragment.binding.selectCardAutoCompleteTextView.isEnabled = true
                    fragment.binding.selectCardAutoCompleteTextView.isFocusable = true
                    fragment.binding.selectCardInputLayout.isEnabled = true
                    fragment.setCardNumber(selectedCardNumber)
                }
            }.launchIn(this)

            fragment.cardSelectViewModel.dialogState.onEach { state ->
                when (state) {
                    // Idle and Dismissed need no action. Only a result or an error changes the
                    // screen.
                    DialogState.QrScanStateIdle -> Unit
                    is DialogState.QrScanStateResult -> {
                        val dialog = QrCodeDialogFragment()
                        val bundle = Bundle()
                        // The scanned code travels in the arguments under the key "image" for the
                        // dialog to read.
                        bundle.putString("image", state.code)
                        dialog.arguments = bundle
                        dialog.show(
                            fragment.requireActivity().supportFragmentManager,
                            "qrCodeDialogFragment"
                        )
                        // Scanning is marked finished right after the dialog is shown. The error
                        // branch below does the same, so both outcomes leave isQrScanning false.
                        fragment.mainViewModel.cardPageState.update { it.copy(isQrScanning = false) }
                    }

                    is DialogState.QrScanStateError -> {
                        Utils.showMessageDialog(
                            fragment.getString(R.string.decodeQRCodeError),
                            fragment.requireActivity()
                        )
                        fragment.mainViewModel.cardPageState.update { it.copy(isQrScanning = false) }
                    }

                    DialogState.QrScanStateDismissed -> Unit
                }
            }.launchIn(this)

            // Each true value of isSwitching triggers a full totalUpdate, and false values are
            // dropped by the filter.
            fragment.cardSelectViewModel.isSwitching.filter {
                it
            }.onEach {
                fragment.mainViewModel.totalUpdate()
            }.launchIn(this)
        }
    }

}
