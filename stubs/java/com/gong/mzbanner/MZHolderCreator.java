/*
 * Stand-in for the MZBannerView variant (com.gong.mzbanner, not served): gives a new holder for each banner page.
 */
package com.gong.mzbanner;

public interface MZHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
