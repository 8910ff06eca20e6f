/*
 * Accepts file names that contain ".thumb" and end in ".jpg"; any other name is blanked so the
 * endsWith check fails.
 */
package com.philips.lighting.hue.common.utilities;

import java.io.File;
import java.io.FilenameFilter;

final class JpgFilenameFilter implements FilenameFilter {

    final SceneThumbnails owner;

    JpgFilenameFilter(SceneThumbnails owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        filename = (filename.contains(".thumb")) ? filename : "";
        return filename.endsWith(".jpg");
    }
}
