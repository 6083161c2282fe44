/*
 * Sets the tab titles on the news screen by position, taking each title from the fragment's string
 * resources.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.NewsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.gkgazoil.R;

public final class NewsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final NewsFragment fragment;

    public NewsTabConfigurator(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        NewsFragment fragment = this.fragment;
        // Positions 1, 2 and 3 get the news, promotions and events titles. Position 0, and any
        // other position, gets the all title.
        switch (position) {
            case 1 -> tab.setText(fragment.getString(R.string.news));
            case 2 -> tab.setText(fragment.getString(R.string.promotions));
            case 3 -> tab.setText(fragment.getString(R.string.events));
            default -> tab.setText(fragment.getString(R.string.all));
        }
    }
}
