/*
 * Distinct string tags for game center and discovery lists, popups, banners, rankings, coins,
 * marquee and labels. No two values are equal, so each tag identifies exactly one of these.
 */
package com.mivaro.community.config;

public interface ListTags {
    // 游戏中心列表TAG
    String gameListTag = "GAMELIST_TAG";
    // 游戏中心弹窗TAG
    String gamePopupTag = "GAMEPOPUP_TAG";
    //游戏中心活动banner
    String gameBannerTag = "GAMEBANNER_TAG";
    //游戏中心排行榜
    String gameRankingTag = "GAMERANKING_TAG";
    //游戏中心金币
    String gameCoinsTag = "GAMECOINS_TAG";
    // 游戏中心活动排行榜
    String gameActivityRankingTag = "GAMEACTIVITY_RANKING_TAG";


    // 发现列表TAG
    String discoveryListTag = "DISCOVERYLIST_TAG";
    // 发现banner&活动banner
    String discoveryBannerTag = "DISCOVERYBANNER_TAG";
    /**
     * Covered by the banner-and-activity comment above, yet its value differs from
     * discoveryBannerTag, so the two tags never collide.
     */
    String discoveryActivityTag = "DISCOVERYACTIVITY_TAG";
    //发现跑马灯
    String discoveryMarqueeTag = "DISCOVERYMARQUEE_TAG";
    // 发现标签TAG
    String discoveryLableTag = "DISCOVERYLABLE_TAG";
}
