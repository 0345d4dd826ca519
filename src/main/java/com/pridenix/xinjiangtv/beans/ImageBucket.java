/*
 * Groups ImageItem entries under bucketName; count starts at 0 and is never updated from imageList
 * in this class.
 */
package com.pridenix.xinjiangtv.beans;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
