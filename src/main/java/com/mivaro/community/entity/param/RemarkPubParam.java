/*
 * Publishes a remark on a target, sending content with detection, activity and subject values. The
 * reply is RemarkPubResult from the modulepublic bean package.
 */
package com.mivaro.community.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.sports.modulepublic.bean.RemarkPubResult;

public class RemarkPubParam extends JPostParams {
    public String targetType;
    public String targetId;
    public String content;
    public String prefix = "";// 只提供：奖杯墙 分享{/reward}
    public String dfpToken;       //识别码
    public String detect;         //是否屏蔽，降级使用
    public String activityId;       //活动参数活动ID
    public String subjectId;       //专题参数

    @Override
    public String getAction() {
        // prefix starts as "", so leaving it unset gives /remark/save. Setting it to /reward gives
        // /reward/remark/save.
        return prefix + "/remark/save";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RemarkPubResult.class;
    }
}
