package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Application-wide cache of media thumbnails by media id, bounded to an eighth of the heap
 * (counted in kilobytes). It keeps copies of its own and hands out copies, so that a caller may
 * recycle the bitmaps it puts and gets (the thumbnail loader does) and each entry keeps its size.
 */
public final class MediaCache extends BaseUtility {

    private static MediaCache instance;

    private final LruCache<String, Bitmap> cache;

    private MediaCache() {
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return ViewUtils.bitmapByteSize(value) / 1024;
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
     * A copy of the cached bitmap, or null.
     */
    public Bitmap getBitmap(String key) {
        Bitmap kept = cache.get(key);
        return kept != null ? kept.copy(kept.getConfig(), false) : null;
    }

    public void putBitmap(String key, BitmapDrawable drawable) {
        cache.put(key, drawable.getBitmap().copy(drawable.getBitmap().getConfig(), false));
    }

    public void clear() {
        cache.evictAll();
    }
}
