/*
 * Holds one circle banner: id, show flag, image, title and target URL.
 */
package com.mivaro.community.entity;

public class CircleBannerEntity {

	public String id;
	public String showFlag;
	public String img;
	public String title;
	public String targetUrl;

}
