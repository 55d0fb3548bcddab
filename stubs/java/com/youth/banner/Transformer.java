/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): the page-turn animations a banner can take.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    /**
     * Only Default here; Banner also names other animations, such as Accordion.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
