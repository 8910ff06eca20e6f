/*
 * Runs the firmware upload on its own thread once the save that enabled firmware updates has
 * answered normally.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

final class UploadRunnable implements Runnable {
    final FirmwareUploadCallback parent;

    UploadRunnable(FirmwareUploadCallback myParent) {
        parent = myParent;
    }

    @Override
    public final void run() {
        parent.owner.uploadFirmwareFile(parent.fileName, parent.url, parent.username, parent.context, parent.file);
    }
}
