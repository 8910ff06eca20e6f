/*
 * Posted to the main handler when a side-load fails; it shows the update-failed popup and passes
 * itself to the close callback, which reads these upload arguments back to retry.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.navigation.PopupManager;

final class DialogRunnable implements Runnable {
    final SideLoadUpdater owner;
    final String fileName;
    final String username;
    final Context context;
    final int file;

    DialogRunnable(SideLoadUpdater myOwner, String myFileName, String myUsername, Context myContext, int myFile) {
        owner = myOwner;
        fileName = myFileName;
        username = myUsername;
        context = myContext;
        file = myFile;
    }

    @Override
    public final void run() {
        PopupManager.getInstance().showUpdateFailed(new SideLoadFailureCallback(this));
    }
}
