/*
 * Feeds a fixed list of fragments to a pager: position n shows the fragment at index n and the
 * page count is the list size, so the caller's list sets both the order and the number of pages.
 */
package com.mivaro.community.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MessageFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MessageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
