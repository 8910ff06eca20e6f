/*
 * Sends a failed firmware-setting save to the updater's failure path, which hides the HUD and
 * offers a retry dialog.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

final class RetryUploadRunnable implements Runnable {
    final FirmwareUploadCallback parent;

    RetryUploadRunnable(FirmwareUploadCallback myParent) {
        parent = myParent;
    }

    @Override
    public final void run() {
        parent.owner.runUploadWithHud(parent.fileName, parent.username, parent.context, parent.file);
    }
}
