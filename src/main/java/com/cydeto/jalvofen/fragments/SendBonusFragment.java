/*
 * onCreateView builds the binding by hand and throws an exception naming the first missing child
 * view. onViewCreated then reads the showSendBetweenFragment navigation argument, passes it to
 * SendBonusPagerAdapter and links the tab strip to the pager with TabLayoutMediator. The binding
 * has to exist before onViewCreated reads it, which the fragment lifecycle gives because
 * onCreateView returns first.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import adapters.SendBonusPagerAdapter;

import ru.gkgazoil.databinding.FragmentSendBonusBinding;
import app.jalvofen.ui.SendBonusFragmentArgs;
import app.jalvofen.ui.SendBonusFragmentBase;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.gkgazoil.R;

/**
 * Screen with tabs over a ViewPager2, whose pages come from SendBonusPagerAdapter.
 */
public class SendBonusFragment extends SendBonusFragmentBase {

    public static final int INITIAL_VALUE = 0;
    public FragmentSendBonusBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_send_bonus, container, false);
        // Starts at the tab layout's id so the exception names it when that lookup fails; it
        // changes only when the pager is the missing view.
        int id = R.id.tab_layout__send_bonus_fragment;
        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout__send_bonus_fragment);
        if (tabLayout != null) {
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.view_pager__send_bonus_fragment);
            if (viewPager != null) {
                // The layout's root is assumed to be a LinearLayout; another root type throws
                // ClassCastException.
                LinearLayout rootLayout = (LinearLayout) view;
                binding = new FragmentSendBonusBinding(rootLayout, tabLayout, viewPager);
                return rootLayout;
            }
            id = R.id.view_pager__send_bonus_fragment;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments the flag stays false and the adapter is built as if the argument had
        // been false.
        boolean showSendBetween = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            showSendBetween = SendBonusFragmentArgs.fromBundle(arguments).getShowSendBetweenFragment();
        }
        SendBonusPagerAdapter contentPagerAdapter =
                new SendBonusPagerAdapter(this, showSendBetween);
        FragmentSendBonusBinding binding = this.binding;
        ViewPager2 viewPager = binding.viewPager;
        TabLayout tabLayout = binding.tabLayout;
        viewPager.setAdapter(contentPagerAdapter);
        // Titles go by position: 0 is the by-phone tab, 1 the by-card tab, and every later
        // position gets the between-self title.
        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator(tabLayout, viewPager,
                        (tab, position) -> tab.setText(position == 0 ? R.string.send_bonus_by_phone_tab
                                : position == 1 ? R.string.send_bonus_by_card_tab : R.string.send_bonus_between_self_tab));
        // attach builds the tabs from the adapter's current item count, so it must come after
        // setAdapter; TabLayoutMediator throws IllegalStateException if the pager has no adapter
        // yet.
        tabLayoutMediator.attach();
    }

}
