/*
 * Serializable holder for one album image's id, thumbnail path and full path.
 */
package com.android.sqwsxms.fragment.personal.photo.util;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId;

	public String thumbnailPath;

	public String imagePath;
}
