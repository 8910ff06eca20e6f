package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;

import java.io.File;

/**
 * Resolves where a copy of an application file is put: the application's external files folder,
 * or its private files folder when no external storage is mounted.
 */
public final class DirectoryResolver extends BaseUtility {

    private DirectoryResolver() {
    }

    public static File resolveDirectory(Context context, String fileName) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        return new File(folder, fileName);
    }
}
