/*
 * Holds a current value, an id and a list of nested entries, each with one path.
 */
package com.mivaro.community.entity;

import java.util.List;

public class ImageResult {
	 public String current;
	 public String id;
	 public List<Image> data;
	 
	 public static class Image{
		 public String path;
	 }
	 
}
