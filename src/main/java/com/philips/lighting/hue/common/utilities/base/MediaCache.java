package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Application-wide cache of media thumbnails by media id, bounded to an eighth of the heap
 * (counted in kilobytes).
 */
public final class MediaCache extends BaseUtility {

    private static MediaCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private MediaCache() {
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return ViewUtils.bitmapByteSize(value.getBitmap()) / 1024;
            }
        };
    }

    public static synchronized MediaCache getInstance(Context context) {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    /**
     * The cached bitmap, or null.
     */
    public Bitmap getBitmap(String key) {
        BitmapDrawable drawable = cache.get(key);
        return drawable != null ? drawable.getBitmap() : null;
    }

    public void putBitmap(String key, BitmapDrawable drawable) {
        cache.put(key, drawable);
    }

    public void clear() {
        cache.evictAll();
    }
}
