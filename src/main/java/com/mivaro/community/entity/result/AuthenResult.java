/*
 * Maps a reply whose data holds AuthenData entries, a club alias and an Integer total, which can
 * be null.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class AuthenResult extends BaseResult {
    public AuthenEntity data;

    public class AuthenEntity {
        public List<AuthenData> list;
        public Integer total;
        public String clubAlias;
    }
}
