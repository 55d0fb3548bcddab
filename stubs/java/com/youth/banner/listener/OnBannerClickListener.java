/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): the older click listener, pages counted from 1.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
