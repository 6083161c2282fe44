/*
 * Supplies the four tabs of a ViewPager2. Positions 0 to 3 map to the all-news, news, promotions
 * and company-events fragments, and each gets a "page" argument of 1.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.jalvofen.ui.AllNewsFragment;
import app.jalvofen.ui.CompanyEventsFragment;
import app.jalvofen.ui.NewsTabFragment;
import app.jalvofen.ui.PromotionsTabFragment;

public final class NewsPagerAdapter extends FragmentStateAdapter {
    public NewsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // All four fragments are built on each call and share one Bundle, but only the one for
        // this position is returned.
        Fragment firstFragment = new AllNewsFragment();
        Fragment secondFragment = new NewsTabFragment();
        Fragment thirdFragment = new PromotionsTabFragment();
        Fragment fourthFragment = new CompanyEventsFragment();
        Bundle args = new Bundle();
        args.putInt("page", 1);
        firstFragment.setArguments(args);
        secondFragment.setArguments(args);
        thirdFragment.setArguments(args);
        fourthFragment.setArguments(args);

        return switch (position) {
            case 1 -> secondFragment;
            case 2 -> thirdFragment;
            case 3 -> fourthFragment;
            // Position 0 and any position outside 1 to 3 give the first tab.
            default -> firstFragment;
        };
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
