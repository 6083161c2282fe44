/*
 * Shows contacts as swipeable tabs. onCreateView only inflates the layout. onViewCreated runs next
 * with the inflated view: it creates a ContactsPagerAdapter bound to this fragment, sets it on the
 * ViewPager2, and links the TabLayout to the pager through a TabLayoutMediator whose per-tab setup
 * comes from TabBinder.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.jalvofen.ui.ContactsFragmentBase;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import adapters.ContactsPagerAdapter;
import adapters.TabBinder;

import ru.gkgazoil.R;

/**
 * ContactsFragment fragment responsible for showing different contacts with TabLayout
 */
public class ContactsFragment extends ContactsFragmentBase {
    public static final int defaultIndex;

    public ViewPager2 viewPager;
    public ContactsPagerAdapter pagerAdapter;

    static {
        defaultIndex = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        pagerAdapter = new ContactsPagerAdapter(this);
        viewPager = view.findViewById(R.id.view_pager__contacts_fragment);

        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout__contacts_fragment);


        // attach() needs the adapter already set on the pager, so it stays after setAdapter; the
        // mediator then creates one tab per page and keeps tab and page selection in step.
        new TabLayoutMediator(tabLayout, viewPager, new TabBinder(this))
                .attach();
    }

}
