package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * An image file in the application's private files, opened afresh for each read.
 */
public final class ImageFileSource {

    private final Context context;

    private final String fileName;

    public ImageFileSource(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public InputStream open() throws FileNotFoundException {
        return context.openFileInput(fileName);
    }
}
