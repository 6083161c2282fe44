/*
 * Serializes a transaction list to JSON with Gson, Base64-encodes it and writes it into the
 * preferences DataStore through editOnIo.
 */
package app.jalvofen.ui

import app.features.Utils
import app.preferences.UpdateTransactionsSuspend
import app.preferences.editOnIo
import com.cydeto.jalvofen.fragments.MainFragment
import com.google.gson.Gson
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem

suspend fun exportTransactions(
    transactions: List<ReportsTransactionsResponseDtoItem>?,
    fragment: MainFragment
) {
    // A null list becomes the text null, which is then encoded and stored the same way.
    val json = Gson().toJson(transactions)
    val viewModel = fragment.appViewModel
    val encoded = Utils.encodeBase64(json)
    val preferences = viewModel.preferences
    // Stores the Base64-encoded transaction list in the preferences store.
    preferences.dataStore.editOnIo(UpdateTransactionsSuspend(encoded, null))
}
