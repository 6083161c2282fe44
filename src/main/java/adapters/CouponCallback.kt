/*
 * Routes two kinds of UI events through one object. As a coupon callback it either writes a status
 * label into a coupon row or opens the barcode screen for a tapped coupon. As a swipe-to-refresh
 * listener it reloads the card list. The constructor's kind fixes which accept branch runs for the
 * object's whole life, and target is cast on every call, so each instance serves one role only.
 * Nothing is stored between calls; each call reads only target, kind and its argument.
 */
package adapters

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cydeto.jalvofen.findNavController
import com.cydeto.jalvofen.fragments.CardListFragment
import com.cydeto.jalvofen.fragments.CouponsFragment
import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem
import ru.gkgazoil.R

/**
 * The type of target depends on the entry point: CouponViewHolder for accept with kind 0,
 * CouponsFragment for accept with any other kind, and CardListFragment for
 * onRefresh. A mismatch throws ClassCastException.
 */
class CouponCallback (
    val target: Any?,
    val kind: Int
) : CouponAdapter.CouponCallback<Any?>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * item must be an Int when kind is 0 and a GetCouponItem otherwise. Both casts run before any
     * view or navigation is touched, so a wrong type throws ClassCastException with no side
     * effect.
     */
    override fun accept(item: Any?) {
        when (kind) {
            0->{
                val target = target as CouponAdapter.CouponViewHolder
                val state = item as Int
                // Any state outside 2 to 15, such as 0, 1 or 16, falls through to the final else
                // and shows coupon_state_1.
                if (state == 2) target.binding.couponState.setText(R.string.coupon_state_2)
                else if (state == 3) target.binding.couponState.setText(R.string.coupon_state_3)
                else if (state == 4) target.binding.couponState.setText(R.string.coupon_state_4)
                else if (state == 5) target.binding.couponState.setText(R.string.coupon_state_5)
                else if (state == 6) target.binding.couponState.setText(R.string.coupon_state_6)
                else if (state == 7) target.binding.couponState.setText(R.string.coupon_state_7)
                else if (state == 8) target.binding.couponState.setText(R.string.coupon_state_8)
                else if (state == 9) target.binding.couponState.setText(R.string.coupon_state_9)
                else if (state == 10) target.binding.couponState.setText(R.string.coupon_state_10)
                else if (state == 11) target.binding.couponState.setText(R.string.coupon_state_11)
                else if (state == 12) target.binding.couponState.setText(R.string.coupon_state_12)
                else if (state == 13) target.binding.couponState.setText(R.string.coupon_state_13)
                else if (state == 14) target.binding.couponState.setText(R.string.coupon_state_14)
                else if (state == 15) target.binding.couponState.setText(R.string.coupon_state_15)
                else target.binding.couponState.setText(R.string.coupon_state_1)
            }
            else -> {
                val fragment = target as CouponsFragment
                val couponItem = item as GetCouponItem
                var resourceName = couponItem.resourceName
                val nominal = couponItem.resourceNominal
                // Example: name "Fuel" with nominal 20 gives "Fuel (20)". With no nominal the bare
                // name is used, and a null name gives an empty string even when a nominal is
                // present.
                resourceName = if (resourceName != null && nominal != null)
                    String.format("%s (%s)", resourceName, nominal)
                else
                    resourceName ?: ""

                val barCode = couponItem.barCode
                // A coupon without a barcode is ignored: no navigation happens and the tap has no
                // visible effect.
                if (barCode != null) {
                    val navController = fragment.requireActivity().findNavController()
                    // The map always holds both keys, so both containsKey checks pass and the
                    // bundle always carries barcode and itemName.
                    val map = HashMap<String, String>()
                    map["barcode"] = barCode
                    map["itemName"] = resourceName
                    val bundle = Bundle()
                    if (map.containsKey("barcode")) {
                        bundle.putString("barcode", map["barcode"])
                    }
                    if (map.containsKey("itemName")) {
                        bundle.putString("itemName", map["itemName"])
                    }
                    // The null third argument means no NavOptions are applied to this navigation.
                    navController.navigate(R.id.action_to_coupon_barcode, bundle, null)
                }
            }
        }
    }

    /**
     * kind is not read here, so any kind works, but target must be a CardListFragment or the cast
     * throws ClassCastException.
     */
    override fun onRefresh() {
        val cardListFragment = target as CardListFragment
        cardListFragment.loadCards()
    }
}
