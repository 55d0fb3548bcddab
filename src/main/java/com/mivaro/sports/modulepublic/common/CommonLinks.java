package com.mivaro.sports.modulepublic.common;

/**
 * The hosts the module's requests go to and the fixed pages it links. tysqBaseUrl, the community API
 * root, is set by ServerUrls.initUrls for the environment; the host app may point any of them
 * elsewhere.
 */
public class CommonLinks {
    public static String tysqBaseUrl = "";
    /**
     * Which host a request goes to when its param names none (CollectStatusPresenter.setRequestType):
     * the community API root or BASE_URL. Read when a request is sent, so initUrls or the host may
     * point either host elsewhere first.
     */
    public enum LinkType {
        COMMUNITY, BASE;

        public String host() {
            return this == BASE ? BASE_URL : tysqBaseUrl;
        }
    }
    public static LinkType linkType = LinkType.COMMUNITY;
    public static String BASE_URL = "http://sports-sit.example/tysq-web";
    public static String URL_SN_DOMAIN = "http://sn-sit.example";
    public static String authorAttentionHost = "http://user-sit.example";
    public static String timeLineHost = "http://timeline-sit.example";
    public static String upTokenUrl = "http://media-sit.example/sstvms-web/urlToken/getUpToken";

    /** Tag of the device fingerprint report. */
    public static final String DEVICE_FINGERPRINT = "DEVICE_FINGERPRINT";
    /** The guide pages of circles and of tasks (gold coins). */
    public static String CIRCLE_GUIDE_LINK = "http://sports-sit.example/tysq/guide/circle.html";
    public static String TASK_GUIDE_URL = "http://sports-sit.example/tysq/guide/task.html";
    /** The Referer the module's web pages are loaded with. */
    public static String REFERER = "http://m.sportsvideo.example";
    /** Pages that are loaded again, signed in, after a sign-in. */
    public static String LOGIN_RELOAD_URL = "http://m.sportsvideo.example/app/v1/user/center.html";
    public static String LOGIN_RELOAD_URL_ALT = "http://m.sportsvideo.example/app/v1/user/task.html";
}
