package com.philips.lighting.hue.views.scenepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.scenes.SceneImageProvider;

import java.util.Stack;

/**
 * Loads scene thumbnails as they are needed by the scene picker scene list.
 */
public class SceneThumbLoader
{
    /** Application log tag for the thumbnail loader solution. */
    static final String TAG = SceneThumbLoader.class.getSimpleName();

    /** The {@link LoadRequest} stack. */
    final Stack<LoadRequest> pending = new Stack<LoadRequest>();

    /** The main thread's handler, used to set {@link ImageView} bitmaps in the UI thread. */
    final Handler handler = new Handler(Looper.getMainLooper());

    /** The scene thumbnails (read through the media cache). */
    SceneImageProvider imageCache;

    /** The thread used to load thumbnails. */
    private final Thread loaderThread = new LoaderThread(this, "SceneThumbLoader");

    /**
     * Starts the loader thread at once. Each instance owns one thread, and that thread runs until
     * cancel.
     */
    public SceneThumbLoader(Context context)
    {
        this.imageCache = SceneImageProvider.getInstance(context);

        loaderThread.start();
    }

    /**
     * Loads a scene thumbnail asynchronously into a given {@link ImageView}.
     * 
     * @param scene The scene whose thumbnail to load.
     * @param imageView The view whose bitmap to set.
     */
    public final void load(LightCollection scene, ImageView imageView)
    {
        synchronized (pending)
        {
            // Requests go on a stack, so the most recently bound view is loaded first.
            pending.push(new LoadRequest(this, scene, imageView));
            // Wakes the loader thread, which waits on this same lock while the stack is empty.
            pending.notifyAll();
        }
    }

    /**
     * Stops the loader thread and clears the internal {@link LoadRequest} stack.
     */
    public final void cancel()
    {
        // The thread ends on this interrupt and is never restarted. Any load after this only
        // queues requests.
        loaderThread.interrupt();

        pending.clear();
    }
}
