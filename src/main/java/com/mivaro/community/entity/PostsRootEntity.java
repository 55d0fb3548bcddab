/*
 * Holds one page of posts in two lists, with a query time and an int page number.
 */
package com.mivaro.community.entity;

import java.util.List;

public class PostsRootEntity {
	public String queryTime;
	public List<PostsEntity> list;
	public List<PostsEntity> list2;
	public int pageNo;
}
