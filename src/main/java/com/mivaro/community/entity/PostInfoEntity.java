/*
 * Holds one post summary: topic id, creation date, title and image.
 */
package com.mivaro.community.entity;

public class PostInfoEntity {
	public String topicId;
	public String createDate;
	public String title;
	public String img;
}
