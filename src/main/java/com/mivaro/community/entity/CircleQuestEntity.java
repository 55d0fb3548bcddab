/*
 * Holds one listed user's avatar, user name and nickname.
 */
package com.mivaro.community.entity;

public class CircleQuestEntity {
	
	public String facePic;
	public String username;
	public String nickname;
	
}
