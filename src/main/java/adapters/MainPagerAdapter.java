package adapters;

import android.os.Bundle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.jalvofen.ui.AllNewsFragment;
import app.jalvofen.ui.CompanyEventsFragment;
import app.jalvofen.ui.NewsFragment2;
import app.jalvofen.ui.PromotionsFragment2;

/**
 * Four pages; any position outside 1 to 3 gives AllNewsFragment.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    public MainPagerAdapter(androidx.fragment.app.q_2 fragment) {
        super(fragment);
    }

    @Override
    public androidx.fragment.app.q_2 q(int position) {
        // All four fragments are built and given the same Bundle with page 1; only the one for
        // this position is returned.
        androidx.fragment.app.q_2 firstFragment = new AllNewsFragment();
        androidx.fragment.app.q_2 secondFragment = new NewsFragment2();
        androidx.fragment.app.q_2 thirdFragment = new PromotionsFragment2();
        androidx.fragment.app.q_2 fourthFragment = new CompanyEventsFragment();
        Bundle args = new Bundle();
        args.putInt("page", 1);
        firstFragment.W(args);
        secondFragment.W(args);
        thirdFragment.W(args);
        fourthFragment.W(args);

        return switch (position) {
            case 1 -> secondFragment;
            case 2 -> thirdFragment;
            case 3 -> fourthFragment;
            default -> firstFragment;
        };
    }

    @Override
    public int c() {
        return 4;
    }
}
