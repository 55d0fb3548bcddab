/*
 * Holds a type id, a list of top users, a URL and an isExist flag.
 */
package com.mivaro.community.entity;

import java.util.List;

public class CircleQuestionData {

	public String typeId;

	public List<CircleQuestEntity> topList;

	public String url;

	public String isExist;

}
