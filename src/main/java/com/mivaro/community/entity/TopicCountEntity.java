/*
 * Holds a topic id and counts; only id and dbCount are written by TopicCountDbHelper.
 */
package com.mivaro.community.entity;

public class TopicCountEntity {
	public String id;
	public String dbCount;
	public String newCount;

}
