package com.pp.sports.utils;

import android.support.v4.view.ViewPager;

public class ViewPagerUtils {
    /** Keeps the pages beside the shown one alive, so switching tabs does not rebuild them. */
    public static void configure(ViewPager viewPager) {
        // Two pages on each side, so up to five pages stay alive.
        viewPager.setOffscreenPageLimit(2);
    }
}
