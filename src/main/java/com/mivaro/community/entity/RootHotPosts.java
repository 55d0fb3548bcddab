/*
 * Wraps a list of hot posts under the list field.
 */
package com.mivaro.community.entity;

import java.util.List;

public class RootHotPosts {
	
	public List<PostsEntity> list;
}
