package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydeto.jalvofen.fragments.AllTransactionsFragment

/** Pull to refresh on the transaction history: reloads the chosen range. */
class TransactionsRefreshListener(private val fragment: AllTransactionsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.reloadTransactions()
    }
}
