/*
 * Holds the list of CircleAllEntity under the key all, and is read by CircleNewAllResult.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleAllEntity;

import java.util.List;

public class CircleAllData {
    public List<CircleAllEntity> all;
}
