package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CouponsFragment

class CouponsListUpdater(private val fragment: CouponsFragment)
    : Function1<List<Nothing>, Unit> {
    override fun invoke(coupons: List<Nothing>) {
        val adapter = fragment.couponsAdapter
        // Passes the list unchanged to the adapter on every emission.
        adapter.o(coupons)
    }
}
