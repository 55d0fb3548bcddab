/*
 * Defines page-name strings as public constants, most built from hyphen-joined parts running from
 * module to page to section, such as the community home page and its circle, recommend, discover
 * and hall tabs. The two keys ending in PREFIX stop at a trailing hyphen, so they are partial
 * names that need a suffix appended before use.
 */
package com.mivaro.community.config;

/**
 * Holds only static final String fields, so each value is a compile-time constant inlined where it
 * is read; changing a string means rebuilding the code that uses it.
 */
public class PageKeys {
    //社区主页
    public static final String PAGE_COMMUNITY_HOME = "社区模块-社区首页";
    //圈子
    public static final String PAGE_CIRCLE_HOME_CIRCLE = "社区模块-社区首页-圈子";
    //话题页-话题
    public static final String PAGE_TOPIC_DETAIL_TOPIC = "社区模块-话题页-话题";
    //推荐
    public static final String PAGE_COMMUNITY_HOME_RECOMMEND = "社区模块-社区首页-推荐";
    //发现页-社区首页发现
    public static final String PAGE_COMMUNITY_HOME_DISCOVER = "社区模块-社区首页-发现页";
    //群英荟
    public static final String PAGE_COMMUNITY_HOME_HALL = "社区模块-社区首页-群英荟";


    //圈子页
    public static final String PAGE_CIRCLE_PAGE_PREFIX = "社区模块-圈子页-";
    //发帖页面
    public static final String PAGE_POST_PUBLISH = "社区模块-发帖页面";
    //我的消息-系统消息
    public static final String PAGE_MY_SYSTEM_MESSAGES = "我的模块-我的消息-系统消息";
    //我的消息
    public static final String PAGE_MY_MESSAGES = "社区模块-我的消息页";
    //我的消息-互动通知
    public static final String PAGE_MY_INTERACTIVE_NOTICES = "我的模块-我的消息-互动通知";
    //全部圈子页
    public static final String PAGE_ALL_CIRCLES = "社区模块-全部圈子页";

    //帖子详情页
    public static final String PAGE_POST_DETAIL_PREFIX = "社区模块-帖子详情页-";

    /** 社区首页 **/
    public static final String PAGE_COMMUNITY_HOME_NAME = "社区首页";
    /** 发帖页面 **/
    public static final String PAGE_POST_PUBLISH_NAME = "发帖页面";
    /** 投票 **/
    public static final String PAGE_VOTE = "投票页面";
    /**
     * Like the vote page key above it, this key is a bare page name with no module part in front.
     */
    public static final String PAGE_VOTE_POST_DETAIL = "投票贴详情";
    /****社区模块-球星卡掉卡页面*****/
    //小卡页面
    public static final String PAGE_STAR_CARD_SMALL = "社区模块-球星卡掉卡页面-小卡页面";
    /**
     * Large-card counterpart of the small-card key just above; both share the same star card drop
     * page prefix.
     */
    public static final String PAGE_STAR_CARD_LARGE = "社区模块-球星卡掉卡页面-大卡页面";
    //游戏大厅页
    public static final String PAGE_GAME_HALL = "我的模块-游戏大厅";
    //通用Webview
    public static final String PAGE_GENERIC_WEBVIEW = "通用webview";

}
