/*
 * Maps a reply whose data is one CircleEntity.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CircleEntity;

public class CircleDetailResult extends BaseResult{

    public CircleEntity data;
}
