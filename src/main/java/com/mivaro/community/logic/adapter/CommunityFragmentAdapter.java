/*
 * Supplies ViewPager pages from a list of fragments and their tab titles from CmTitleInfo items.
 * The page count comes from titles while pages come from fragments, so fragments must have at
 * least as many entries as titles.
 */
package com.mivaro.community.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mivaro.community.entity.CmTitleInfo;

import java.util.List;

/**
 * @description:社区
 */

public class CommunityFragmentAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;
    private List<CmTitleInfo> titles;

    public CommunityFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<CmTitleInfo> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * FragmentPagerAdapter builds each page's FragmentManager tag from this id, so putting a
     * different fragment instance at a position gives it a new tag instead of reusing the fragment
     * already attached.
     */
    @Override
    public long getItemId(int position) {
        // 用 Fragment 的 hashCode 作为 id
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position is reduced modulo the title count; for any position below getCount() it stays
        // the same, e.g. position 2 of 3 titles gives 2.
        return titles.get(position % titles.size()).getTitle();
    }


}
