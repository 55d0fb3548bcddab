/*
 * Pairs a column's id and name, held in a nested ColumnInfo, with its list of posts.
 */
package com.mivaro.community.entity;

import java.util.List;

public class ColumnPostData {
	public ColumnInfo columnInfo;
	public List<PostInfoEntity> list;
	
	public static class ColumnInfo{
		public String id;
		public String columnName;
	}
}
