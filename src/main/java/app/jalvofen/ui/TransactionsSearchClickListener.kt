/*
 * Reloads transactions once both date fields have text; otherwise it focuses the first empty one,
 * checking the from date first.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.AllTransactionsFragment

class TransactionsSearchClickListener(private val fragment: AllTransactionsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.fromDateInput?.text.toString() == "") {
            fragment.fromDateInput?.requestFocus()
        } else if (fragment.toDateInput?.text.toString() == "") {
            fragment.toDateInput?.requestFocus()
        } else {
            // Dates are neither parsed nor compared here.
            fragment.reloadTransactions()
        }
    }
}
