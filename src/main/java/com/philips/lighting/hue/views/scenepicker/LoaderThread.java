/*
 * Drains SceneThumbLoader's pending stack on a background thread, newest request first. Each scene
 * bitmap becomes a rounded-corner copy that is handed to the main thread in an ImageSetter posted
 * on the owner's handler. The thread holds the stack's monitor for its whole loop and sleeps in
 * wait() when the stack is empty, so load() pushing and calling notifyAll wakes it. An interrupt,
 * as sent by cancel, ends the loop while waiting or after the current request.
 */
package com.philips.lighting.hue.views.scenepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Represents the thread responsible for loading scene thumbnails.
 */
final class LoaderThread extends Thread
{
    final SceneThumbLoader owner;

    LoaderThread(SceneThumbLoader owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        try
        {
            // wait() releases this monitor, which is what lets load() acquire it to push a
            // request.
            synchronized (owner.pending)
            {
                while (true)
                {
                    if (owner.pending.empty())
                    {
                        try
                        {
                            owner.pending.wait();
                        }
                        catch (InterruptedException ie)
                        {
                            // An interrupt while idle ends the thread.
                            break;
                        }
                    }
                    else
                    {
                        // pop takes the most recently pushed request, so the views bound last are
                        // served first.
                        LoadRequest lr = owner.pending.pop();
                        try
                        {

                        // Load the next thumbnail bitmap.
                        Bitmap source = owner.imageCache.getSceneBitmap(lr.scene);
                        Bitmap bmp = null;

                        // A null source bitmap skips drawing, and the view keeps whatever image it
                        // already shows.
                        if (source != null)
                        {
                            // Draw the thumbnail with rounded corners.
                            BitmapShader bs = new BitmapShader(source,
                                                               Shader.TileMode.CLAMP,
                                                               Shader.TileMode.CLAMP);

                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setShader(bs);

                            // The copy matches the source size and is ARGB_8888, so the
                            // transparent corners keep their alpha.
                            bmp = Bitmap.createBitmap(source.getWidth(),
                                                      source.getHeight(),
                                                      Bitmap.Config.ARGB_8888);

                            Canvas c = new Canvas(bmp);
                            // The rectangle covers the whole source, so the shader draws it once
                            // with 5px-radius corners and CLAMP never repeats edge pixels.
                            c.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), 5, 5, paint);

                            // Only NORMAL scenes' source is recycled; for every other scene type
                            // the source bitmap is left intact.
                            if (lr.scene.getType() == SceneType.NORMAL)
                            {
                                source.recycle();
                            }
                        }

                        if (bmp != null)
                        {
                            // Must set the bitmap with the main thread or else Android complains
                            // that only the thread that created the view hierarchy can touch its views.
                            owner.handler.post(new ImageSetter(this, lr, bmp));
                        }
                        }
                        catch (Exception ex)
                        {
                            // Only this request is lost; the loop moves on to the next one.
                            Log.e(SceneThumbLoader.TAG, "Failed to load scene thumbnail", ex);
                        }
                    }

                    // Thread.interrupted also clears the flag, and it is checked after each pass,
                    // so an interrupt during a load stops the thread once that load finishes.
                    if (Thread.interrupted())
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // A failed thumbnail is logged above and skipped; only an exception outside a load
            // ends the thread.
            String tag = SceneThumbLoader.TAG;
            Log.e(tag, "Scene thumbnail loader stopped", ex);
            ViewUtils.logError();
        }
    }
}
