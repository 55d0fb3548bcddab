/*
 * Pairs an int count with a CircleEntity list; nothing here keeps them in step.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.CircleEntity;

import java.util.List;

public class MyCircleData {
    public int count;
    public List<CircleEntity> list;
}
