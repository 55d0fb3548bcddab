/*
 * Wraps a response whose data is a single ThemeListInfos object.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.community.entity.ThemeListInfos;

/**
 * 专题数据结果集
 */
public class ThemeResult extends BaseResult{

    public ThemeListInfos data;
}
