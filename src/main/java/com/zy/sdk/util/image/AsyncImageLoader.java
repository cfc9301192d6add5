/*
 * Loads a bitmap by URL in three steps: the shared memory LruCache, then a file in the cache
 * directory, then a download on a two-thread pool. loadBitmap answers at once from memory, or
 * returns null and queues a task. That task stores the result in memory and sets it on the
 * ImageView through the activity's UI thread. After destroy the pool no longer accepts tasks, so
 * loadBitmap must not be called after that.
 */
package com.zy.sdk.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先查内存缓存，再查文件缓存，最后下载；加载完成后设置到 ImageView
 */
public class AsyncImageLoader {

    private final Activity activity;
    private final LruCache<String, Bitmap> memoryCache;
    private final File fileCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public AsyncImageLoader(Activity activity, LruCache<String, Bitmap> memoryCache, File fileCache) {
        this.activity = activity;
        this.memoryCache = memoryCache;
        this.fileCache = fileCache;
    }

    /**
     * @param imageView 加载完成后显示图片的控件
     * @param url       图片地址
     * @param cacheFile 是否保存到文件缓存
     * @return 内存缓存中已有的图片，没有时返回 null 并开始异步加载
     */
    public Bitmap loadBitmap(final ImageView imageView, final String url, final boolean cacheFile) {
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            return cached;
        }
        // Every call that misses memory queues its own task, so asking twice for the same URL
        // before the first load ends fetches it twice.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, cacheFile);
                // A failed load leaves the ImageView unchanged and caches nothing.
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap fetch(String url, boolean cacheFile) {
        // The file is named after the URL's hashCode and is read whenever it exists, even when
        // cacheFile is false. cacheFile only decides whether a fresh download is written to disk.
        File file = new File(fileCache, String.valueOf(url.hashCode()));
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null && cacheFile) {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return bitmap;
        } catch (Exception e) {
            // Network, decode and write errors all end as null.
            return null;
        }
    }

    public void destroy() {
        executor.shutdownNow();
    }
}
