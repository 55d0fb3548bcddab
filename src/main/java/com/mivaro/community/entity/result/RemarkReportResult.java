/*
 * Holds data as an Object; callers decide how to read it.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class RemarkReportResult extends BaseResult {

    public Object data;
}
