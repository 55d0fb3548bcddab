/*
 * Wraps a response whose data is a single RemarkRiskEntity object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.sports.modulepublic.bean.RemarkRiskEntity;

/**
 * 类描述：评论回复
 */
public class RemarkReplyResult extends BaseResult {

    public RemarkRiskEntity data;
}
