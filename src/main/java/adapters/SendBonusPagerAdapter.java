/*
 * Feeds ViewPager2 the bonus-transfer tabs: getItemCount takes the page count from the flag given
 * at construction, and createFragment turns each requested index into a new fragment.
 */
package adapters;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.jalvofen.ui.SendBonusBetweenSelfFragment;
import app.jalvofen.ui.SendBonusByCardFragment;
import app.jalvofen.ui.SendByPhoneFragment;

/**
 * Position 0 is SendByPhoneFragment, 1 SendBonusByCardFragment, 2 SendBonusBetweenSelfFragment;
 * without hasThirdTab only positions 0 and 1 exist.
 */
public final class SendBonusPagerAdapter extends FragmentStateAdapter {
    public final boolean hasThirdTab;

    public SendBonusPagerAdapter(androidx.fragment.app.Fragment fragment, boolean hasThirdTab) {
        super(fragment);
        this.hasThirdTab = hasThirdTab;
    }

    @Override
    public androidx.fragment.app.Fragment createFragment(int position) {
        // All three tabs are built on every call, but only the one for position is returned.
        SendBonusByCardFragment byCardTab = new SendBonusByCardFragment();
        SendByPhoneFragment byPhoneTab = new SendByPhoneFragment();
        SendBonusBetweenSelfFragment betweenSelfTab = new SendBonusBetweenSelfFragment();

        // Any index other than 1 or 2 gives the phone tab; with two pages, index 2 is never
        // requested.
        return switch (position) {
            case 1 -> byCardTab;
            case 2 -> betweenSelfTab;
            default -> byPhoneTab;
        };
    }

    @Override
    public int getItemCount() {
        return hasThirdTab ? 3 : 2;
    }
}
