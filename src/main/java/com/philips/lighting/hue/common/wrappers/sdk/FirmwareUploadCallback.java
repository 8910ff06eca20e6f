/*
 * Waits for the bridge save that turns firmware updates on, then continues on a new thread: a
 * normal result uploads the firmware file, and an error goes straight to the failure path that
 * hides the HUD and shows the retry dialog.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;

import java.util.List;

final class FirmwareUploadCallback implements IndexedListListener {
    final SideLoadUpdater owner;
    final String fileName;
    final String url;
    final String username;
    final Context context;
    final int file;

    FirmwareUploadCallback(SideLoadUpdater myOwner, String myFileName, String myUrl, String myUsername, Context myContext, int myFile) {
        owner = myOwner;
        fileName = myFileName;
        url = myUrl;
        username = myUsername;
        context = myContext;
        file = myFile;
    }

    @Override
    public final void onList(List list) {
        new Thread(new UploadRunnable(this)).start();
    }

    @Override
    public final void onListAt(List list, int exception) {
        new Thread(new RetryUploadRunnable(this)).start();
    }
}
