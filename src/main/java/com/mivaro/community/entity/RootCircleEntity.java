/*
 * Holds a count string and a list of circle entities.
 */
package com.mivaro.community.entity;

import java.util.List;

public class RootCircleEntity {
	public String count;
	public List<CircleEntity> list;
}
