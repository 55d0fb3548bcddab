/*
 * Maps a reply whose data wraps a list of ActivityDetail in ActivityEntity, a non-static inner
 * class.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.ActivityDetail;

import java.util.List;

public class ActivityResult extends BaseResult {
    public ActivityEntity data;

    public class ActivityEntity{
        public List<ActivityDetail> list;
    }
}
