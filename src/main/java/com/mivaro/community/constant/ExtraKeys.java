/*
 * Declares string key constants under which values are stored and looked up. Interface fields are
 * implicitly public static final and these are compile-time constants, so callers hold a copy of
 * the text; a renamed value must be changed on both the writing and the reading side, and callers
 * must be recompiled.
 */
package com.mivaro.community.constant;

public interface ExtraKeys {
    String clubLogoKey = "CLUB_LOGO";
    /**
     * Four keys that differ only in their final digit, so mixing up the constant names goes
     * unnoticed by the compiler.
     */
    String intentParams1Key = "intent_params_1";
    String intentParams2Key = "intent_params_2";
    String intentParams3Key = "intent_params_3";
    String intentParams4Key = "intent_params_4";
    String sysMessageKey = "sys_message";
    String interactMessageKey = "interact_message";
    String uploadProgressKey = "upload_progress";
    String publishPostIdKey = "publish_post_id";
    String hotPostCircleKey = "community_hot_post_circle";
    String communityBannerKey = "community_banner";
    String communityRecommendKey = "community_recommend";
    String videoPostUserKey = "video_post_user";
    String gamecenterDayKey = "gamecenter_day";
    String gamecenterShowPopupKey = "gamecenter_showpup";
    String videoPicPathKey = "videoPicPath";
    String groupGuideRecommendKey = "group_guide_recommend";
    String groupGuideCertificationKey = "group_guide_certification";
    String webviewUrlKey = "webview_url";
    String webviewShareKey = "webview_share";
    String webviewCloseKey = "webview_close";
    String webviewRefreshKey = "webview_refresh";
    String webviewKeepScreenOnKey = "webview_keepScreenOn";
    String userAgentStatusKey = "user_agent_status";
    /**
     * From here the values switch to upper case with underscores. Keys match only when exact, so
     * case matters.
     */
    String homeLiveSwitchKey = "HOME_LIVE_SWITCH";
    String webviewShareTitleKey = "WEBVIEW_SHARE_TITLE";
    String webviewOriginalUrlKey = "WEBVIEW_ORIGINAL_URL";
    String webviewUserAgentKey = "WEBVIEW_USER_AGENT";
    String h5PageDetailKey = "H5_PAGE_DETAIL";
    String webTitleKey = "WEB_TITLE";
    String topBarKey = "TOP_BAR";
    String suspensionBackKey = "SUSPENSION_BACK";
    String godQuestionKey = "GOD_QUESTION";
    /**
     * The only value that contains a space.
     */
    String clearCacheKey = "Clear Cache";
    String fromWebViewKey = "from_web_view";
    String alreadyUploadKey = "already_upload";
    String aidKey = "aid";
    String commentTypeKey = "comment_type";
    String commentJumpKey = "comment_jump";
    /**
     * Unlike the others, this value ends with an underscore.
     */
    String sportsPhotoPrefixKey = "sportsphoto_";
    String articleKey = "article";
    String webviewSpecialKey = "WEBVIEW_SPECIAL_KEY";
    String clubIdKey = "CLUB_ID";
    String clubNameKey = "CLUB_NAME";
}
