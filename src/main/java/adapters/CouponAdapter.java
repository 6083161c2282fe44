/*
 * Shows coupons as card rows through ListAdapter, diffed by CouponDiffCallback. Each bind fills
 * the key, resource name, state and validity date from the GetCouponItem, skipping null values. It
 * also makes the whole card pass that coupon, via CouponClickListener, to the callback given at
 * construction.
 */
package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ru.gkgazoil.databinding.CouponItemBinding;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem;
import com.google.android.material.card.MaterialCardView;

import java.io.IOException;
import java.util.Optional;

import ru.gkgazoil.R;

/**
 * Suppresses the unchecked warning from storing the raw CouponCallback parameter as a
 * CouponCallback<GetCouponItem>.
 */
@SuppressWarnings("unchecked")
public final class CouponAdapter extends ListAdapter<GetCouponItem, CouponAdapter.CouponViewHolder> {
    public final CouponCallback<GetCouponItem> callback;

    public interface CouponCallback<T> {
        void accept(T value);
    }

    public CouponAdapter(CouponCallback callback) {
        super(new CouponDiffCallback());
        this.callback = callback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        GetCouponItem coupon;
        // A null coupon or any lookup failure ends the bind early, before any field or click
        // listener is set.
        try {
            coupon = getCurrentList().get(position);
            if (coupon == null) {
                return;
            }
        } catch (Exception exception) {
            return;
        }

        Optional.ofNullable(coupon.getCouponKey())
                .ifPresent(value -> holder.binding.couponKey.setText(value.toString()));
        Optional.ofNullable(coupon.getResourceName())
                .ifPresent(holder.binding.resourceName::setText);
        Integer couponState = coupon.getCouponState();
        // Fully qualified because inside this class the simple name CouponCallback means the
        // nested interface, not the class in the adapters package; accept runs only for a non-null
        // state.
        adapters.CouponCallback stateCallback = new adapters.CouponCallback(holder, 0);
        if (couponState != null) {
            stateCallback.accept(couponState);
        }
        Long validityEndDatetime = coupon.getValidityEndDatetime();
        if (validityEndDatetime != null) {
            TextView validityDate = holder.binding.validityDate;
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy");
            // The end time is in seconds, so it is scaled to milliseconds: 86400 becomes 86400000,
            // printed as 02.01.1970 when the default zone is UTC.
            long millis = validityEndDatetime * 1000L;
            StringBuilder builder = new StringBuilder(formatter.getPrinter().estimatePrintedLength());
            try {
                formatter.printTo((Appendable) builder, millis);
            } catch (IOException ignored) {
                // appending to a StringBuilder does not fail
            }
            validityDate.setText(builder.toString());
        }
        holder.binding.getRoot().setOnClickListener(new CouponClickListener(this, coupon));
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout root must be a MaterialCardView to match the holder's constructor, which
        // binds the view again.
        return new CouponViewHolder(CouponItemBinding.bind(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false))
                .getRoot());
    }

    public final static class CouponViewHolder extends RecyclerView.ViewHolder {
        public final CouponItemBinding binding;

        public CouponViewHolder(MaterialCardView itemView) {
            super(itemView);
            this.binding = CouponItemBinding.bind(itemView);
        }
    }
}
