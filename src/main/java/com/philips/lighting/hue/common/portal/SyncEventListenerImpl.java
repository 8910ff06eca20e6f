/*
 * Moves a scene-sharing run in SceneSharingController forward on each SyncEvent. After the initial
 * sync it sends modified scenes. After sending modified scenes it either fetches updates from the
 * portal or ends the run. It reads and writes the controller's package-visible fields directly.
 */
package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SyncEventListenerImpl implements SyncEventListener {

    final SceneSharingController controller;

    SyncEventListenerImpl(SceneSharingController controller) {

        this.controller = controller;
    }

    @Override
    public final void onSyncEvent(SyncEvent event) {

        switch (event) {

            case INITIAL_SYNC:

                ViewUtils.logDebug();

                AppSettings settings = AppSettings.getInstance(controller.context);
                // Storing this flag makes later runs skip DefaultSceneSync and go straight to
                // sendModifiedScenes.
                settings.store.putBoolean("InitialSceneSharingSyncCompleted", true);

                controller.sync.sendModifiedScenes(controller.accountId, controller.syncListener);
                break;
            case SEND_MODIFIED_SCENES:

                ViewUtils.logDebug();

                if (controller.sync != null) {
                    // restartPending, set by onLoginSucceeded, ends this run through onResult, so
                    // the next run uses the new accountId.
                    if (!controller.restartPending) {
                        controller.sync.syncScenesFromPortal(controller.accountId);
                    } else {
                        ViewUtils.logDebug();

                        controller.restartPending = false;
                        controller.onResult(true);
                    }
                } else {
                    ViewUtils.logWarning();
                }

                break;
            // Fetching and deleting scenes trigger no further step here.
            case FETCH_UPDATED_SCENES:
                break;
            case DELETE_SCENES:
                break;
        }
    }
}
