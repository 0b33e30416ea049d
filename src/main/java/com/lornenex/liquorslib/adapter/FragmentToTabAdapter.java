/*
 * Maps tab positions to two parallel lists for a ViewPager: page i shows entry i of the fragments
 * and takes entry i of the titles. The page count comes from the fragments list alone, so the
 * titles list needs at least as many entries.
 */
package com.lornenex.liquorslib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter for tabs: page i is fragments[i] under the title titles[i].
 */
public class FragmentToTabAdapter extends FragmentPagerAdapter {

    private final ArrayList<String> mTitles;
    private final ArrayList<Fragment> mFragments;

    public FragmentToTabAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
