/*
 * Holds one page of town posts in two lists, with a query time and int page number.
 */
package com.mivaro.community.entity;

import java.util.List;

public class TownPostRootEntity {
	public String queryTime;
	public List<TownPostsEntity> list;
	public List<TownPostsEntity> list2;
	public int pageNo;
}
