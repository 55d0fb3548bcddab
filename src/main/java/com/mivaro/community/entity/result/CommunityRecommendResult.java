/*
 * Maps a reply whose data is one RecommendResultEntity.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class CommunityRecommendResult extends BaseResult {
    public RecommendResultEntity data;
}
