/*
 * Passes each coupon list it receives to the CouponsFragment's couponsAdapter through submitList.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.CouponsFragment
import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem

class CouponsListUpdater(private val fragment: CouponsFragment)
    : Function1<List<GetCouponItem>, Unit> {
    override fun invoke(coupons: List<GetCouponItem>) {
        val adapter = fragment.couponsAdapter
        adapter.submitList(coupons)
    }
}
