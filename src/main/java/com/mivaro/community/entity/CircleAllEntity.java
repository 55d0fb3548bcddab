/*
 * Groups circles under one type name and id, with a show flag and int height.
 */
package com.mivaro.community.entity;

import java.util.List;

public class CircleAllEntity{
	public String typeName;
	public String typeId;
	public boolean show;
	public int height;
	public List<CircleEntity> list;
}
