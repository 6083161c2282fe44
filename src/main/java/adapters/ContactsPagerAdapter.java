/*
 * Supplies pages to a ViewPager2: position 0 returns an OfficesMapFragment, and any other position
 * returns a GasificationMapFragment with send_data arguments; both fragments are built on every
 * call.
 */
package adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.jalvofen.ui.GasificationMapFragment;
import app.jalvofen.ui.OfficesMapFragment;

public final class ContactsPagerAdapter extends FragmentStateAdapter {

    public ContactsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment first = new OfficesMapFragment();
        Fragment second = new GasificationMapFragment();

        Bundle arg = new Bundle();
        // Numbered from one, so position 1 would give send_data 2. Only the second fragment
        // receives it.
        arg.putInt("send_data", position + 1);
        second.setArguments(arg);

        switch (position) {
            case 0:
                return first;
        }
        return second;
    }

    @Override
    public int getItemCount() {
        // With one page, only position 0 is requested, so only OfficesMapFragment is shown.
        return 1;
    }
}
