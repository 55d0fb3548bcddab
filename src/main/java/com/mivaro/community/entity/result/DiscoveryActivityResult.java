/*
 * Maps a reply whose data holds one ActivityInfo (id, picture URL and address) and activityIsShow,
 * which is kept as a string rather than a boolean.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class DiscoveryActivityResult extends BaseResult {

    public DataBean data;

    public static class DataBean {
        public ActivityInfo activityInfo;
        public String activityIsShow;

        public static class ActivityInfo {
            public String id;
            public String picUrl;
            public String activityAddr;
        }
    }
}
