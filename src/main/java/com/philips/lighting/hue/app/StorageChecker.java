/*
 * Compares free space in the device data directory with a minimum derived from the display size.
 * When free space falls short, it shows a low-storage popup whose callback ends the app. A static
 * flag records that an exit has begun, so a later check on any instance exits again at once
 * instead of measuring.
 */
package com.philips.lighting.hue.app;

import android.app.Activity;
import android.graphics.Point;
import android.os.Environment;
import android.os.StatFs;

import com.philips.lighting.hue.common.activity.ActivityHost;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.navigation.PopupManager;

import java.io.File;

public final class StorageChecker {
    private static boolean exiting = false;
    private final Activity activity;

    public StorageChecker(Activity activity) {
        this.activity = activity;
    }

    public final void checkStorage() {
        if (exiting) {
            finishAndExit();
            return;
        }

        File root = Environment.getDataDirectory();
        StatFs stat = new StatFs(root.getPath());
        long blockSize = stat.getBlockSize();
        // Available bytes equal the block size times the number of available blocks, computed as a
        // long.
        long free = blockSize * stat.getAvailableBlocks();

        // Free space must exceed the screen size at 4 bytes per pixel plus 40%, and at least 12 MiB.
        Point p = DisplayUtils.getRealDisplaySize(activity);
        // Example: a 1080x1920 screen gives 8,294,400 bytes, times 1.4 is 11,612,160, which is
        // below the 12,582,912 floor, so the floor is used.
        int bmpMemory = (int) (p.y * p.x * 4 * 1.4F);
        bmpMemory = Math.max(bmpMemory, 12582912);

        if (free < bmpMemory) {
            StorageCheckCallback callback = new StorageCheckCallback(this);
            PopupManager.getInstance().showLowMemory(callback);
        }
    }

    final void finishAndExit() {
        exiting = true;

        // Without a host that can restart the app, only the activity is finished, and the flag
        // stays set for the next check.
        if (!(activity instanceof ActivityHost) || !((ActivityHost) activity).canRestartApp()) {
            activity.finish();
            return;
        }

        // Finishes the activity, shuts down services and clears the flag before System.exit(0)
        // ends the process.
        activity.finish();
        HueServiceManager.getInstance().shutdown();
        exiting = false;

        System.exit(0);
    }
}
