/*
 * Click listener that holds one coupon and, on click, passes it to the callback of the adapter it
 * was built with, read at click time.
 */
package adapters;

import android.view.View;

import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponAdapter adapter;
    public final GetCouponItem coupon;

    public CouponClickListener(CouponAdapter adapter, GetCouponItem coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        this.adapter.callback.accept(this.coupon);
    }
}
