/*
 * Maps a home page reply. Its data groups the my and all circles as RootCircleEntity and the hot
 * posts as RootHotPosts, all inside the static nested class CommunityHomePage.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.RootCircleEntity;
import com.mivaro.community.entity.RootHotPosts;

public class CommunityHomeResult extends BaseResult {
    public CommunityHomePage data;

    public static class CommunityHomePage {
        public RootCircleEntity my;
        public RootCircleEntity all;
        public RootHotPosts hot;
    }
}
