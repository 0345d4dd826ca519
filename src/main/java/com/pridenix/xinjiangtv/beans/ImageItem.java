/*
 * Public mutable fields describe one image; isSelected starts false and changes only by direct
 * assignment.
 */
package com.pridenix.xinjiangtv.beans;

import java.io.Serializable;

/**
 * 封装一个图片的实体类
 *
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
