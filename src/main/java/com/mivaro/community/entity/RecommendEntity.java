/*
 * Holds one recommend entry: id, tags, image, title and target URL.
 */
package com.mivaro.community.entity;

public class RecommendEntity {

	public String id;
	public String tags;
	public String img;
	public String title;
	public String targetUrl;

}
