package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.jalvofen.ui.HiltNewsFragmentBase;
import app.jalvofen.ui.NewsTabConfigurator;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapters.NewsPagerAdapter;

import ru.gkgazoil.R;

/**
 * NewsFragment fragment responsible for showing different news with TabLayout
 */
public class NewsFragment extends HiltNewsFragmentBase {
    public static final int defaultTab;

    public ViewPager2 viewPager;
    public NewsPagerAdapter pagerAdapter;

    static {
        defaultTab = 0;
    }

    /**
     * Callback when fragment build view that appear on screen
     * @param inflater used to inflate view resource
     * @param container parent container with this view
     * @param savedInstanceState saved instance state
     * @return layout inflate result to show on screen
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must be set before attach(), which throws if the pager has no adapter.
        pagerAdapter = new NewsPagerAdapter(this);
        viewPager = view.findViewById(R.id.view_pager__news_fragment);

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout__news_fragment);

        // NewsTabConfigurator is called once per page position to set up that page's tab.
        new TabLayoutMediator(tabLayout, viewPager, new NewsTabConfigurator(this))
                .attach();
    }
}
