/*
 * Declares relative request paths for club, topic, subject, column, index and elite-club requests.
 * Each value starts with a slash and carries no host, so callers join it to a base URL of their
 * own. Interface fields are implicitly public static final, and these are compile-time constants,
 * so callers hold a copy of the text and must be recompiled after a value changes.
 */
package com.mivaro.community.config;

public interface ApiPaths {
    String eliteUserInfoPath = "/club/elite/userInfo";
    String eliteAuthListPath = "/club/elite/authList";
    String clubInfoSubjectPath = "/clubInfo/subject";
    String subjectSearchPath = "/subject/search";
    String subjectListPath = "/subject/list";
    String clubIndexPath = "/club/index";
    String clubTypeListPath = "/club/type/list";
    String clubGetPath = "/club/get";
    /**
     * Unlike its neighbours, this path ends in a "/V2" segment, so renaming it must keep that
     * suffix.
     */
    String clubTopicGetPath = "/club/topic/get/V2";
    String clubTopicOperatePath = "/club/topic/operate";
    String clubTopicReportPath = "/club/topic/report";
    String clubTopicListPath = "/club/topic/list";
    String getAllClubPath = "/clubInfo/index/getAllClub";
    String eliteClubsPath = "/club/elite/clubs";
    String myClubAndHotPath = "/clubInfo/index/myClubAndHot";
    String followSortPath = "/club/followsort";
    String allClubListPath = "/club/all/list";
    String clubTypeAllPath = "/club/type/all";
    String clubTopicVoteSavePath = "/club/topic/votesave";
    String clubTopicEssenceOperatorPath = "/club/topic/essence/operator";
    String rotationListPath = "/rotation/list";
    String recommendListPath = "/recommend/list";
    String columnIndexTopicListPath = "/columnIndex/topicList";
    String columnTopicListPath = "/column/topic/list";
    String themeTopicPath = "/themeTopic/getThemeTopic";
    String activityTopicPath = "/activityTopic/getActivityTopic";
    String navigationListPath = "/index/navigation/list";
    String pgcListPath = "/index/pgc/list";
    String infoflowListPath = "/index/infoflow/list";
    String eliteInfoflowListPath = "/club/elite/infoflow/list";
    /**
     * The last entry, like the rest, is a bare path; no query string is part of any value here.
     */
    String advertIncrPath = "/clubInfo/index/advertIncr";
}
