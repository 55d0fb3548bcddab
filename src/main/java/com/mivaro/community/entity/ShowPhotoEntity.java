/*
 * Holds one image path, with a flag marking the entry as an add-image slot.
 */
package com.mivaro.community.entity;

public class ShowPhotoEntity {
	public String path;// 图片的路径
	public boolean isAddImage;//是否是需要添加图片
}
