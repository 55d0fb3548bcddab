/*
 * Pages through the remarks on a target from a given query time, using JGetParams. pageNo and
 * sortType are ints, so an unset value is 0 rather than null.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.community.entity.result.RemarkListResult;

public class RemarkListParam extends JGetParams {
    public int pageNo; //指定条数
    public String targetId; //目标ID
    public String queryTime; //查询时间点
    public int sortType;

    @Override
    public String getAction() {
        return "/remark/list";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RemarkListResult.class;
    }
}
