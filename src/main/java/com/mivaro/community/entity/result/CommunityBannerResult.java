/*
 * Maps a reply whose data wraps a list of CircleBannerEntity in the static nested class
 * CommunityBannerPage.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CircleBannerEntity;

import java.util.List;

public class CommunityBannerResult extends BaseResult {
    public CommunityBannerPage data;

    public static class CommunityBannerPage {
        public List<CircleBannerEntity> list;
    }
}
