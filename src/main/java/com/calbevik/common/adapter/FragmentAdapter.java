/*
 * Each page is served straight from the given list by position, and the title list is optional.
 */
package com.calbevik.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed fragment list. Uses BEHAVIOR_SET_USER_VISIBLE_HINT because the pages load
 * lazily from setUserVisibleHint (BaseFragment).
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // This behavior mode makes the pager send setUserVisibleHint calls to the pages.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title list every page title is null. A title list shorter than the fragment
        // list throws IndexOutOfBoundsException for the missing positions.
        return titles == null ? null : titles.get(position);
    }
}
