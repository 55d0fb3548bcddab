/*
 * Holds a subject's id, name, topic total and logo, all as strings.
 */
package com.mivaro.community.entity;

public class CircleTwonEntity {
	public String subjectId;
	public String subjectName;
	public String subjectTopics;
	public String logo;
}
