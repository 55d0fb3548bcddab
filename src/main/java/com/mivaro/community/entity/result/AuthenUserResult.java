/*
 * Maps a reply whose data is one AuthenUserData record.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class AuthenUserResult extends BaseResult {
    public AuthenUserData data;
}
