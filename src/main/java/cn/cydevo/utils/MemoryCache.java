/*
 * Keeps decoded bitmaps in an LruCache keyed by image URL, with its capacity counted in bytes.
 */
package cn.cydevo.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，以图片地址为键。最多占用应用可用内存的 1/8，超出时先丢弃最久未用的图片。
 */
public class MemoryCache {

	private LruCache<String, Bitmap> mMemoryCache;

	public MemoryCache() {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(maxMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counts bytes so the size matches the byte budget. With a 256 MB heap limit the
				// cache holds 32 MB, and a bitmap of 1000 rows at 4000 bytes per row counts as 4
				// MB.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public Bitmap getMemoryCache(String url) {
		return mMemoryCache.get(url);
	}

	public void setMemoryCache(String url, Bitmap bitmap) {
		mMemoryCache.put(url, bitmap);
	}
}
