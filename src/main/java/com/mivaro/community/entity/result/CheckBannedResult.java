/*
 * Maps a reply whose data is one CheckBannedEntity.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CheckBannedEntity;

public class CheckBannedResult extends BaseResult {
    public CheckBannedEntity data;
}
