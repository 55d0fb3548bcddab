/*
 * Holds one comment's content and its avatar field.
 */
package com.mivaro.community.entity;

public class RemarkInfo {
	public String content;
	public String facPic;
}
