/*
 * Holds one page of an information-flow feed: data is a page whose list holds post entries, each
 * with nested user info, video info, tags and vote options. Every nested object and list is a
 * plain reference, so any of them may be null, and callers must check before walking into
 * userInfo, videoInfo, tags or voteList.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class InformationFlowResult extends BaseResult{

    public InformationFlowPage data;

    public static class InformationFlowPage {

        public List<ListBean> list;

        public static class ListBean {

            public String comeFrom;
            public String pariseCount;
            public UserInfoBean userInfo;
            public VideoInfoBean videoInfo;
            public List<TagsBean> tags;
            public List<VoteListBean> voteList;
            public String createBy;
            /**
             * isParise is a primitive boolean, so an entry with no value reads as false;
             * pariseCount beside it is a String.
             */
            public boolean isParise;
            public String createDate;
            public String subjectId;
            public String isVote;
            public String subjectName;
            public String clubName;
            public String clubId;
            /**
             * imgCount is an int while imgs and uuids are single Strings, so any per-image split
             * is left to whoever reads these fields.
             */
            public int imgCount;
            public String title;
            public String subjectStandpointDesc;
            public String content;
            public String id;
            public String topicType;
            public String totalVote;
            public String imgs;
            public String uuids;
            public String essence;
            public String specialType;
            public String topFlag;
            public String noticeUrl;
            /**
             * remarkCount is an int and reads as 0 when unset.
             */
            public int remarkCount;

            public static class UserInfoBean {

                public String loginname;
                public String showType;
                public String facePic;
                public String username;
                public String gender;
                public String isAuthor;
                public String nickname;
            }

            public static class VideoInfoBean {

                public String videoImg;
                public String videoTime;
                public String id;
                public boolean notDeleted;
                /**
                 * updateDate is the only long in VideoInfoBean; the video's width and height are
                 * kept as Strings.
                 */
                public long updateDate;
                public String topicId;
                public String videoId;
                public String videoStatus;
                public String videoWidth;
                public String videoHight;
                public boolean valid;
                public String videoFlag;
                public String delFlag;
                public boolean isNewRecord;
            }

            public static class TagsBean {

                public String type;
                public String uuid;
                public String name;
                public String value;
            }

            public static class VoteListBean {

                public String content;
                public String index;
            }
        }
    }
}
