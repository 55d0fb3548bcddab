/*
 * Holds the list of ColumnDetailEntity that ColumnResult reads.
 */
package com.mivaro.community.entity.result;

import com.mivaro.community.entity.ColumnDetailEntity;

import java.util.List;

public class ColumnDetailData {
    public List<ColumnDetailEntity> list;
}
