package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.SceneThumbnails;

/**
 * Database upgrade step that needs a context: scene thumbnails that are not up to date are built
 * again from the stored scene images.
 */
public final class ContextRunner extends BaseUtility implements Runnable {

    private final Context context;

    private ContextRunner(Context context) {
        this.context = context;
    }

    public static ContextRunner create(Context context) {
        return new ContextRunner(context);
    }

    @Override
    public void run() {
        if (!SceneThumbnails.hasUpToDateThumbnails(context)) {
            SceneThumbnails.regenerateThumbnails(context);
        }
    }
}
