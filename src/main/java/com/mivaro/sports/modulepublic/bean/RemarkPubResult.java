package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/** The answer to publishing a post or a remark. */
public class RemarkPubResult extends BaseResult {
}
