/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): a click on a banner page, counted from 0.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
