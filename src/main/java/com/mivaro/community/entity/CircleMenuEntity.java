/*
 * Holds one circle menu type with its id, name, club count and a checked state.
 */
package com.mivaro.community.entity;

public class CircleMenuEntity {
	public String id;
	public String typeName;
	public String clubCount;
	public boolean isChecked;
}
