/*
 * Wraps a response whose data is one TownEntity object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.TownEntity;

/**
 * 小镇详情返回实体类
 */
public class TwonDedailResult extends BaseResult {

    public TownEntity data;

}
