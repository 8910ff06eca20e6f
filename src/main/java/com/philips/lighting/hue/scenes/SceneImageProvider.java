/*
 * Supplies the bitmap for a scene tile through one process-wide instance. getSceneBitmap first
 * asks the shared media cache under the scene's thumbnail name. On a miss it decodes that file
 * from the app's files, or from an absolute path, and stores it in the cache wrapped in a
 * BitmapDrawable. A scene that is not a SceneImage, has no name, or whose file is missing or
 * cannot be decoded gets a fresh grey square instead.
 */
package com.philips.lighting.hue.scenes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.utilities.base.MediaCache;

import java.io.File;

/**
 * The picture a scene tile shows: the scene's saved thumbnail, kept in the media cache once read;
 * a plain grey picture for a scene without one.
 */
public final class SceneImageProvider
{
    /** Size of the plain picture, in pixels. */
    private static final int PLAIN_SIZE = 200;
    private static SceneImageProvider instance;
    private final Context context;
    private final MediaCache cache;

    private SceneImageProvider(final Context context)
    {
        // Keeping the application context means the instance does not hold on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
        this.cache = MediaCache.getInstance(this.context);
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass, and synchronized keeps two threads from each building one.
     */
    public static synchronized SceneImageProvider getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new SceneImageProvider(context);
        }
        return instance;
    }

    public final Bitmap getSceneBitmap(final LightCollection scene)
    {
        final String url = scene instanceof SceneImage ? ((SceneImage) scene).getThumbnailUrl() : null;
        if (url != null && !url.isEmpty())
        {
            final Bitmap cached = cache.getBitmap(url);
            // A recycled cached bitmap can no longer be drawn, so the file is read again instead.
            if (cached != null && !cached.isRecycled())
            {
                return cached;
            }
            // A name starting with the path separator is taken as an absolute path; any other name
            // is resolved in the app's private files directory.
            final File file = url.startsWith(File.separator) ? new File(url) : context.getFileStreamPath(url);
            final Bitmap loaded = file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
            if (loaded != null)
            {
                cache.putBitmap(url, new BitmapDrawable(context.getResources(), loaded));
                return loaded;
            }
        }
        // The plain picture is built anew on each call and never cached, so each scene without a
        // thumbnail gets its own 200 by 200 bitmap.
        final Bitmap plain = Bitmap.createBitmap(PLAIN_SIZE, PLAIN_SIZE, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.GRAY);
        return plain;
    }
}
