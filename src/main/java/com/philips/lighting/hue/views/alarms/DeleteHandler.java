/*
 * Runs the real delete once the delay set in EventListAdapter.scheduleDeletion has passed without
 * an undo. The adapter builds this handler on the main looper, so handleMessage runs on the UI
 * thread. A message with what 1 carries the event in its bundle, and the event is handed to
 * LightCacheManager with a DeleteCallback that later clears the pending mark.
 */
package com.philips.lighting.hue.views.alarms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Collections;

final class DeleteHandler extends Handler
{
    final EventListAdapter owner;

    DeleteHandler(final EventListAdapter owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message message) {
        // Only code 1 is used; UndoCallback removes messages with this same code and token to
        // cancel the delete.
        if (message.what == 1) {
            final Bundle data = message.getData();
            if (data != null) {
                final BridgeEvent bridgeEvent = (BridgeEvent)data.getParcelable("BRIDGE_EVENT_TO_DELETE_KEY");
                // A bundle without the event is skipped without a log.
                if (bridgeEvent != null) {
                    LightCacheManager.getInstance().startSearchingLights(Collections.singletonList(bridgeEvent), new DeleteCallback(this, bridgeEvent));
                }
            }
            else {
                ViewUtils.logError();
            }
        }
    }
}
