/*
 * Builds a coroutine block that loads transactions for a date range and shows them on the
 * all-transactions screen. The Joda times are copied field by field into kotlinx-datetime values,
 * which drops milliseconds and the time zone, before getTransactions is called. On success the
 * list is sorted and handed to the adapter. On failure, the ApiError type decides whether a toast
 * is shown or the user is logged out. Either way, the progress indicator and swipe refresh are
 * reset on the main dispatcher at the end.
 */
package app.jalvofen.ui

import android.view.View
import app.auth.ApiError
import app.features.Utils
import arrow.core.Either
import com.cydeto.jalvofen.fragments.AllTransactionsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atTime
import org.joda.time.DateTime

internal fun TransactionsLoadingCoroutine(from: DateTime, to: DateTime, fragment: AllTransactionsFragment): suspend CoroutineScope.() -> Unit = {
    val fromDate = LocalDate(from.year, from.monthOfYear, from.dayOfMonth)
        .atTime(from.hourOfDay, from.minuteOfHour, from.secondOfMinute)
    val toDate = LocalDate(to.year, to.monthOfYear, to.dayOfMonth)
        .atTime(to.hourOfDay, to.minuteOfHour, to.secondOfMinute)

    val result = fragment.jalvofenClient.getTransactions(
        true,
        fromDate,
        toDate
    )
    if (result is Either.Right) {
        // Sorted ascending by date, so the oldest transaction comes first.
        val transactions = result.value.sortedBy { it.date }
        fragment.adapter!!.setItems(transactions)
        // loading is switched off only when the result is empty.
        if (transactions.isEmpty()) fragment.adapter!!.loading = false
        fragment.adapter!!.notifyDataSetChanged()
        fragment.transactionList!!.scheduleLayoutAnimation()
    } else if (result is Either.Left) {
        // NoContent (no answer from the network) shows the network message. Only Unauthorized
        // ends the signed-in state and logs out.
        when (result.value) {
            ApiError.NoContent ->
                Utils.showToast(
                    fragment.requireContext(),
                    "Проблема сети. Проверьте подключение к интернету"
                )
            is ApiError.DecodeError ->
                Utils.showToast(
                    fragment.requireContext(),
                    "Ошибка, попробуйте ещё раз"
                )
            is ApiError.HttpError ->
                Utils.showToast(
                    fragment.requireContext(),
                    "Ошибка, попробуйте ещё раз"
                )
            // Cancelled calls get the same generic message as decode and HTTP errors.
            ApiError.Cancelled ->
                Utils.showToast(
                    fragment.requireContext(),
                    "Ошибка, попробуйте ещё раз"
                )
            ApiError.Unauthorized -> {
                fragment.viewModel!!.updateSignedIn(false)
                // onLogout is given an empty callback here.
                fragment.viewModel!!.onLogout {}
            }

            is ApiError.UnhandledError ->
                Utils.showToast(
                    fragment.requireContext(),
                    "Ошибка, попробуйте ещё раз"
                )
        }
    }

    withContext(Dispatchers.Main) {
        // Runs after both branches, so the spinner and pull-to-refresh stop whatever the outcome.
        // The adapter updates above run on whichever dispatcher launched this block.
        fragment.progressIndicator!!.visibility = View.INVISIBLE
        fragment.swipeRefresh!!.isRefreshing = false
    }
}
