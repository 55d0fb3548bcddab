/*
 * Serializable ban record holding a day count and a release date string.
 */
package com.mivaro.community.entity;

import java.io.Serializable;

public class BannedEntity implements Serializable{

	public int days;
	public String releaseDate;	

	
}
