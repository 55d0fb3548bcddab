/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): the plain slide, pages move with the finger
 * untouched.
 */
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // the plain slide changes nothing on the page
    }
}
