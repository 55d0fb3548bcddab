/*
 * Holds one URL per environment for each game center, discovery and community endpoint, plus app
 * ids, and copies the set for one environment into mutable static fields. Callers run initUrls,
 * which reads the environment name from AppContextHolder, picks the SIT/DEV, PRE, XGPRE or PRD
 * branch, and writes the chosen constants into the plain static fields here and into CommonLinks.
 * Other code then reads those static fields, which stay empty until initUrls has run. Each call
 * reads the environment again and overwrites every field it assigns, while an unknown name throws
 * before any assignment.
 */
package com.mivaro.community.config;

import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.mivaro.sports.modulepublic.common.CommonLinks;

/***
 * discovery各种json接口、 url
 */
public class ServerUrls {

    /**
     * Pre, XgPre and Prd variants of the all-game activity endpoint; the SIT variant is declared
     * separately, next to the game center comment further down.
     */
    public static final String allGameActivityPreUrl = "http://sports-pre.example/vams-web/gamecenter/allgame/activity.do";
    public static final String allGameActivityXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/allgame/activity.do";
    public static final String allGameActivityPrdUrl = "http://sports.example/vams-web/gamecenter/allgame/activity.do";


    /**
     * Leaderboard page, one constant per environment; initUrls copies the chosen one into
     * leaderboardUrl. Only the production variant uses https, the same as the problem, result and
     * community base URLs.
     */
    public static final String leaderboardSitUrl = "http://sports-sit.example/vams/sports/Leaderboard.html";
    public static final String leaderboardPreUrl = "http://sports-pre.example/vams/sports/Leaderboard.html";
    public static final String leaderboardXgPreUrl = "http://sports-xgpre.example/vams/sports/Leaderboard.html";
    public static final String leaderboardPrdUrl = "https://sports.example/vams/sports/Leaderboard.html";

    /**
     * Problem page constants; initUrls copies the one for the current branch into problemUrl.
     */
    public static final String problemSitUrl = "http://sports-sit.example/tysq/legalize/problem.html";
    public static final String problemSit2Url = "http://sports-sit.example/tysq/legalize/problem.html";
    public static final String problemXgPreUrl = "http://sports-xgpre.example/tysq/legalize/problem.html";
    public static final String problemPrdUrl = "https://sports.example/tysq/legalize/problem.html";

    /**
     * Result page constants, chosen in step with the problem page constants and copied into
     * resultUrl.
     */
    public static final String resultSitUrl = "http://sports-sit.example/tysq/legalize/result.html";
    public static final String resultSit2Url = "http://sports-sit.example/tysq/legalize/result.html";
    public static final String resultXgPreUrl = "http://sports-xgpre.example/tysq/legalize/result.html";
    public static final String resultPrdUrl = "https://sports.example/tysq/legalize/result.html";


    /**DISCOVERY*****/

    public static final String blockListSitUrl = "http://sports-sit.example/vams-web/discoverypage/block/list.do";
    /**
     * Discovery block-list endpoint. The SIT community base URL is declared between this Pre
     * variant and the XgPre variant, so the block-list family is not contiguous.
     */
    public static final String blockListPreUrl = "http://sports-pre.example/vams-web/discoverypage/block/list.do";
    /**
     * Community base URL used by both SIT and DEV. initUrls writes it into
     * CommonLinks.tysqBaseUrl, not into a field of this class; the other environments' base URLs
     * are declared after the tab-page family.
     */
    public static final String tysqSitBaseUrl = "http://community-sit.example/tysq-web";
    public static final String blockListXgPreUrl = "http://sports-xgpre.example/vams-web/discoverypage/block/list.do";
    public static final String blockListPrdUrl = "http://sports.example/vams-web/discoverypage/block/list.do";

    /**
     * Discovery broadcast-list endpoint, four variants, read into broadcastListUrl.
     */
    public static final String broadcastListSitUrl = "http://sports-sit.example/vams-web/discoverypage/broadcast/list.do";
    public static final String broadcastListPreUrl = "http://sports-pre.example/vams-web/discoverypage/broadcast/list.do";
    public static final String broadcastListXgPreUrl = "http://sports-xgpre.example/vams-web/discoverypage/broadcast/list.do";
    public static final String broadcastListPrdUrl = "http://sports.example/vams-web/discoverypage/broadcast/list.do";

    /**
     * Endpoint for the activity display check, four variants, read into activityIsShowUrl.
     */
    public static final String activityIsShowSitUrl = "http://sports-sit.example/vams-web/discoverypage/activity/activityIsShow.do";
    public static final String activityIsShowPreUrl = "http://sports-pre.example/vams-web/discoverypage/activity/activityIsShow.do";
    public static final String activityIsShowXgPreUrl = "http://sports-xgpre.example/vams-web/discoverypage/activity/activityIsShow.do";
    public static final String activityIsShowPrdUrl = "http://sports.example/vams-web/discoverypage/activity/activityIsShow.do";

    /**
     * Discovery marquee endpoint, four variants, read into marqueeListUrl.
     */
    public static final String marqueeListSitUrl = "http://sports-sit.example/vams-web/discoverypage/marquee/list.do";
    public static final String marqueeListPreUrl = "http://sports-pre.example/vams-web/discoverypage/marquee/list.do";
    public static final String marqueeListXgPreUrl = "http://sports-xgpre.example/vams-web/discoverypage/marquee/list.do";
    
    public static final String marqueeListPrdUrl = "http://sports.example/vams-web/discoverypage/marquee/list.do";

    /**
     * Only an XGPRE host is declared for the upload-token endpoint, and only the XGPRE branch
     * copies it into CommonLinks.upTokenUrl; the other branches leave that field as it is.
     */
    public static final String upTokenUrl = "http://media-xgpre.example/sstvms-web/urlToken/getUpToken";

    /*myGame各种环境接口 */
    public static final String myGameSitUrl = "http://sports-sit.example/vams-web/gamecenter/gameinfo/getMyGameByPage.do";
    /**
     * Pre, XgPre and Prd variants of the paged my-game endpoint, following the Sit variant; read
     * into myGameUrl.
     */
    public static final String myGamePreUrl = "http://sports-pre.example/vams-web/gamecenter/gameinfo/getMyGameByPage.do";
    public static final String myGameXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/gameinfo/getMyGameByPage.do";
    public static final String myGamePrdUrl = "http://sports.example/vams-web/gamecenter/gameinfo/getMyGameByPage.do";

    /*recommendedGame各种环境接口 */
    public static final String recommendedGameSitUrl = "http://sports-sit.example/vams-web/gamecenter/recommendedgame/list.do";
    /**
     * Remaining variants of the recommended-game endpoint, read into recommendedGameUrl.
     */
    public static final String recommendedGamePreUrl = "http://sports-pre.example/vams-web/gamecenter/recommendedgame/list.do";
    public static final String recommendedGameXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/recommendedgame/list.do";
    public static final String recommendedGamePrdUrl = "http://sports.example/vams-web/gamecenter/recommendedgame/list.do";

    /*tabPage各种环境接口 */
    public static final String tabPageSitUrl = "http://sports-sit.example/vams-web/discoverypage/tabpage/list.do";
    /**
     * Remaining variants of the discovery tab-page endpoint, read into tabPageUrl.
     */
    public static final String tabPagePreUrl = "http://sports-pre.example/vams-web/discoverypage/tabpage/list.do";
    public static final String tabPageXgPreUrl = "http://sports-xgpre.example/vams-web/discoverypage/tabpage/list.do";
    public static final String tabPagePrdUrl = "http://sports.example/vams-web/discoverypage/tabpage/list.do";

    /**
     * Community base URLs for PRE, XGPRE and PRD; the matching branch writes one of them into
     * CommonLinks.tysqBaseUrl.
     */
    public static final String tysqPreBaseUrl = "http://community-pre.example/tysq-web";
    public static final String tysqXgPreBaseUrl = "http://community-xgpre.example/tysq-web";
    public static final String tysqPrdBaseUrl = "https://community.example/tysq-web";

    /*rank各种环境接口*/
    public static final String rankingSitUrl = "http://sports-sit.example/vams-web/gamecenter/rank/getMyRanking.do";
    /**
     * Remaining variants of the ranking endpoint, read into rankingUrl.
     */
    public static final String rankingPreUrl = "http://sports-pre.example/vams-web/gamecenter/rank/getMyRanking.do";
    public static final String rankingXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/rank/getMyRanking.do";
    public static final String rankingPrdUrl = "http://sports.example/vams-web/gamecenter/rank/getMyRanking.do";

    public static final String broadcastSitUrl = "http://sports-sit.example/vams-web/gamecenter/broadcast/list.do";
    /**
     * Game center broadcast endpoint, distinct from the discovery broadcast list, read into
     * broadcastUrl.
     */
    public static final String broadcastPreUrl = "http://sports-pre.example/vams-web/gamecenter/broadcast/list.do";
    public static final String broadcastXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/broadcast/list.do";
    public static final String broadcastPrdUrl = "http://sports.example/vams-web/gamecenter/broadcast/list.do";

    public static final String allGameSitUrl = "http://sports-sit.example/vams-web/gamecenter/allgame/list.do";
    /**
     * Game center all-game list endpoint, read into allGameUrl.
     */
    public static final String allGamePreUrl = "http://sports-pre.example/vams-web/gamecenter/allgame/list.do";
    public static final String allGameXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/allgame/list.do";
    public static final String allGamePrdUrl = "http://sports.example/vams-web/gamecenter/allgame/list.do";

    /*popup  各种环境接口*/
    public static final String popupSitUrl = "http://sports-sit.example/vams-web/gamecenter/popup/get.do";
    /**
     * Remaining variants of the game center popup endpoint, read into popupUrl.
     */
    public static final String popupPreUrl = "http://sports-pre.example/vams-web/gamecenter/popup/get.do";
    public static final String popupXgPreUrl = "http://sports-xgpre.example/vams-web/gamecenter/popup/get.do";
    public static final String popupPrdUrl = "http://sports.example/vams-web/gamecenter/popup/get.do";

    //游戏中心环境配置
    public static final String allGameActivitySitUrl = "http://sports-sit.example/vams-web/gamecenter/allgame/activity.do";

    /**
     * Runtime game center URLs. Each starts as an empty string and receives a value only from
     * initUrls, so a read before a successful call gets an empty string, not a usable URL.
     */
    public static String rankingUrl = "";
    public static String broadcastUrl = "";
    public static String allGameUrl = "";
    public static String popupUrl = "";
    public static String allGameActivityUrl = "";

    /**
     * Runtime page URLs, set by initUrls in the same way.
     */
    public static String leaderboardUrl = "";
    public static String problemUrl = "";
    public static String resultUrl = "";

    /**
     * Runtime discovery URLs, set by initUrls in the same way.
     */
    public static String blockListUrl = "";
    public static String broadcastListUrl = "";
    public static String activityIsShowUrl = "";
    public static String marqueeListUrl = "";

    /**
     * Runtime game list and tab URLs, set by initUrls in the same way.
     */
    public static String myGameUrl = "";
    public static String recommendedGameUrl = "";
    public static String tabPageUrl = "";

    /**
     * Read once when the class is initialised, from AppContextHolder.isDebug(). initUrls does not
     * update it, so it keeps that first value even when the environment is read again.
     */
    public static boolean isDebugEnv = AppContextHolder.isDebug();

    /**
     * Receives one of the four ids below from initUrls; empty until then.
     */
    public static String currentAppId = "";
    /**
     * SIT, PRE and XGPRE hold the same id, and PRD holds a different one. The fields are not
     * final, so a value written here before initUrls runs is the one it copies.
     */
    public static String sitAppId = "3942";
    public static String preAppId = "3942";
    public static String xgPreAppId = "3942";
    public static String prdAppId = "1043";

    // 按当前环境设置各接口地址，不支持的环境抛出异常
    public static void initUrls(){

        // Matching below is case-insensitive against fixed literals, so "prd" and "Prd" both
        // select the PRD branch. A null name matches nothing, because String.equalsIgnoreCase
        // returns false for null, and ends in the exception.
        String envName = AppContextHolder.getInstance().getEnvironment();

        // DEV is treated exactly like SIT and receives every SIT constant, including the SIT app
        // id.
        if("SIT".equalsIgnoreCase(envName) || "DEV".equalsIgnoreCase(envName)) {
            CommonLinks.tysqBaseUrl = tysqSitBaseUrl;
            rankingUrl = rankingSitUrl;
            broadcastUrl = broadcastSitUrl;
            allGameUrl = allGameSitUrl;
            popupUrl = popupSitUrl;
            leaderboardUrl = leaderboardSitUrl;
            allGameActivityUrl = allGameActivitySitUrl;
            blockListUrl = blockListSitUrl;
            broadcastListUrl = broadcastListSitUrl;
            activityIsShowUrl = activityIsShowSitUrl;
            marqueeListUrl = marqueeListSitUrl;
            problemUrl = problemSitUrl;
            resultUrl = resultSitUrl;
            myGameUrl = myGameSitUrl;
            recommendedGameUrl = recommendedGameSitUrl;
            tabPageUrl = tabPageSitUrl;
            currentAppId = sitAppId;
        } else if("PRE".equalsIgnoreCase(envName)){
            CommonLinks.tysqBaseUrl = tysqPreBaseUrl;
            rankingUrl = rankingPreUrl;
            broadcastUrl = broadcastPreUrl;
            allGameUrl = allGamePreUrl;
            popupUrl = popupPreUrl;
            leaderboardUrl = leaderboardPreUrl;
            allGameActivityUrl = allGameActivityPreUrl;
            blockListUrl = blockListPreUrl;
            broadcastListUrl = broadcastListPreUrl;
            activityIsShowUrl = activityIsShowPreUrl;
            marqueeListUrl = marqueeListPreUrl;
            problemUrl = problemSitUrl;
            resultUrl = resultSitUrl;
            myGameUrl = myGamePreUrl;
            recommendedGameUrl = recommendedGamePreUrl;
            tabPageUrl = tabPagePreUrl;
            currentAppId = preAppId;
        } else if("XGPRE".equalsIgnoreCase(envName)){
            CommonLinks.tysqBaseUrl = tysqXgPreBaseUrl;
            rankingUrl = rankingXgPreUrl;
            broadcastUrl = broadcastXgPreUrl;
            allGameUrl = allGameXgPreUrl;
            popupUrl = popupXgPreUrl;
            leaderboardUrl = leaderboardXgPreUrl;
            allGameActivityUrl = allGameActivityXgPreUrl;
            blockListUrl = blockListXgPreUrl;
            broadcastListUrl = broadcastListXgPreUrl;
            activityIsShowUrl = activityIsShowXgPreUrl;
            marqueeListUrl = marqueeListXgPreUrl;
            problemUrl = problemXgPreUrl;
            resultUrl = resultXgPreUrl;
            // Only this branch sets the upload-token URL. After a later call selects another
            // environment, CommonLinks.upTokenUrl still holds the value written here.
            CommonLinks.upTokenUrl = upTokenUrl;
            myGameUrl = myGameXgPreUrl;
            recommendedGameUrl = recommendedGameXgPreUrl;
            tabPageUrl = tabPageXgPreUrl;
            currentAppId = xgPreAppId;
        } else if("PRD".equalsIgnoreCase(envName)){
            CommonLinks.tysqBaseUrl = tysqPrdBaseUrl;
            rankingUrl = rankingPrdUrl;
            broadcastUrl = broadcastPrdUrl;
            allGameUrl = allGamePrdUrl;
            popupUrl = popupPrdUrl;
            leaderboardUrl = leaderboardPrdUrl;
            allGameActivityUrl = allGameActivityPrdUrl;
            blockListUrl = blockListPrdUrl;
            broadcastListUrl = broadcastListPrdUrl;
            activityIsShowUrl = activityIsShowPrdUrl;
            marqueeListUrl = marqueeListPrdUrl;
            problemUrl = problemPrdUrl;
            resultUrl = resultPrdUrl;
            myGameUrl = myGamePrdUrl;
            recommendedGameUrl = recommendedGamePrdUrl;
            tabPageUrl = tabPagePrdUrl;
            currentAppId = prdAppId;
        } else {
            // Thrown before any assignment, so every field keeps its previous value, which is
            // empty if no earlier call succeeded.
            throw new IllegalStateException("不支持当前环境,请选择SIT或PRD");
        }

    }

}
