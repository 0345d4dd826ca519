/*
 * Process-wide singleton around an LruCache keyed by image address. getInstance creates it lazily,
 * and puts beyond the byte budget evict the least recently used bitmaps first.
 */
package com.pridenix.xinjiangtv.util.bitmapUtil;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存（按地址），占用上限为最大内存的1/8
 */
public class ImageMemoryCache {

	private static ImageMemoryCache instance;
	private final LruCache<String, Bitmap> cache;

	private ImageMemoryCache() {
		// Budget in bytes: a 64 MB heap limit gives 8 MB.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counted in bytes to match the budget. A 100x100 ARGB_8888 bitmap has 400 bytes
				// per row, so it counts as 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * synchronized so two first calls cannot build two caches.
	 */
	public static synchronized ImageMemoryCache getInstance() {
		if (instance == null) {
			instance = new ImageMemoryCache();
		}
		return instance;
	}

	public Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		return cache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		// Null keys or values are skipped, since LruCache itself rejects nulls with an exception.
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
