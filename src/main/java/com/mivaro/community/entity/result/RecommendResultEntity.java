/*
 * Holds just a list of RecommendEntity and does not extend BaseResult.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.RecommendEntity;

import java.util.List;

/**
 * 类描述：发现频道推荐列表返回数据
 */
public class RecommendResultEntity {
    public List<RecommendEntity> list;
}
