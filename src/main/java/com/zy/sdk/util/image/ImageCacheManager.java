/*
 * Creates the two caches that AsyncImageLoader takes: a memory LruCache of bitmaps limited by
 * bytes, and an images directory under the app's cache dir.
 */
package com.zy.sdk.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * 图片缓存：内存缓存（按字节计）与本地文件缓存目录
 */
public class ImageCacheManager {

    private final LruCache<String, Bitmap> memoryCache;
    private final File placardFileCache;

    public ImageCacheManager(Activity activity) {
        // The limit is one sixteenth of the heap limit, counted in bytes because sizeOf returns
        // byte counts. With a 256 MB heap that is 16 MB, which holds about four 1000x1000
        // ARGB_8888 bitmaps of 4,000,000 bytes each.
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        placardFileCache = new File(activity.getCacheDir(), "images");
        placardFileCache.mkdirs();
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public File getPlacardFileCache() {
        return placardFileCache;
    }
}
