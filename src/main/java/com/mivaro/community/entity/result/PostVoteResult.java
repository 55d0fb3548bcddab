/*
 * Wraps a response whose data is a single PostVoteEntity.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.PostVoteEntity;

public class PostVoteResult extends BaseResult {

    public PostVoteEntity data;
}
