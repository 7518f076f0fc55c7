/*
 * Holds one photo album: its name, its photos and a photo count, which the constructor starts at
 * zero while the list stays null.
 */
package com.android.sqwsxms.fragment.personal.photo.util;

import java.util.List;

/**
 * 
 *         专辑类（内部包含的是：该专辑的所有相片，还有就是该专辑的相片数量）
 *         
 */
public class ImageBucket {
	/**
	 * 该专辑内相片的数量
	 */
	public int count;
	/**
	 * 专辑的名字
	 */
	public String bucketName;
	/**
	 * 专辑里面的相片集合
	 */
	public List<ImageItem> imageList;

	public ImageBucket() {
		count = 0;
	}
}
