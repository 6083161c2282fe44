/*
 * One object serves two roles over an untyped holder. As a CouponCallback<Long> it casts holder to
 * CouponViewHolder and writes the value into the coupon key. As a TabLayoutMediator strategy it
 * casts holder to ContactsFragment to read tab titles. Each role works only with its matching
 * holder; with the other holder the cast throws ClassCastException.
 */
package adapters;

import androidx.annotation.NonNull;

import com.cydeto.jalvofen.fragments.ContactsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.gkgazoil.R;

public final class TabBinder implements CouponAdapter.CouponCallback<Long>,
        TabLayoutMediator.TabConfigurationStrategy {
    public final Object holder;

    public TabBinder(Object holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Long value) {
        ((CouponAdapter.CouponViewHolder) holder).binding.couponKey.setText(value.toString());
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        ContactsFragment fragment = (ContactsFragment) holder;

        // Tab 0 gets the jalvofen title. Every other position gets the gasification title.
        if (position == 0) {
            tab.setText(fragment.getString(R.string.jalvofen));
        } else {
            tab.setText(fragment.getString(R.string.gasification));
        }
    }
}
