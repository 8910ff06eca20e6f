package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image file, opened afresh for each read: a name under a folder (the preset images,
 * "presetimages/...") is an asset that ships with the app, any other name a private file.
 */
public final class ImageFileSource {

    private final Context context;

    private final String fileName;

    public ImageFileSource(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public InputStream open() throws IOException {
        return fileName.indexOf('/') >= 0 ? context.getAssets().open(fileName) : context.openFileInput(fileName);
    }
}
