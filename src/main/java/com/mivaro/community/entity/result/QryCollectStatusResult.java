/*
 * Wraps a response whose data is one CollectStatusResult object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CollectStatusResult;

public class QryCollectStatusResult extends BaseResult {

 public CollectStatusResult data;
}
