/*
 * The fragments and titles are kept as two lists filled in step by addFragment. Index i of each
 * belongs to page i. getItem, getCount and getPageTitle read these lists by position.
 */
package com.sg.draletia.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the fragments added with addFragment, titled for a TabLayout.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        // behavior is passed straight to FragmentPagerAdapter, which decides how off-screen pages
        // are resumed.
        super(fm, behavior);
    }

    /**
     * No notifyDataSetChanged is called here, so pages added after the pager has read the adapter
     * are not announced.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter calls this only when it first creates
        // the page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title at the same index as the fragment, which a TabLayout uses as the tab label.
        return titles.get(position);
    }
}
