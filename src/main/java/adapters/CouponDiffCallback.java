/*
 * Lets ListAdapter match coupons by couponKey, which must not be null on the old item, and treat a
 * matched coupon as changed when GetCouponItem.equals returns false.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem;

public final class CouponDiffCallback extends DiffUtil.ItemCallback<GetCouponItem> {
    @Override
    public boolean areItemsTheSame(@NonNull GetCouponItem oldItem, @NonNull GetCouponItem newItem) {
        return oldItem.getCouponKey().equals(newItem.getCouponKey());
    }

    @Override
    public boolean areContentsTheSame(@NonNull GetCouponItem oldItem, @NonNull GetCouponItem newItem) {
        return oldItem.equals(newItem);
    }
}
