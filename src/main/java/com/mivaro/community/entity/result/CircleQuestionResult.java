/*
 * Maps a reply whose data is one CircleQuestionData.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.CircleQuestionData;

public class CircleQuestionResult extends BaseResult {
    public CircleQuestionData data;
}
