/*
 * Receives progress from the bridge call that deletes the rules gathered by a
 * DeleteSensorCallback, and reads that parent's device and rule list. onStarted and onProgress
 * both record a deletion count for tracking. For a SwitchSensor they then collect the groups
 * referenced by those rules and issue a second deleteSensors call on them, which leaves
 * HideHudCallback to hide the deleting HUD. In every other case the HUD is hidden here directly.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.SettingsTracker;
import com.philips.lighting.hue.common.bridge.listeners2.ProgressListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.RuleMatcher;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class DeleteCompletionCallback implements ProgressListener {
    private final DeleteSensorCallback parent;

    DeleteCompletionCallback(DeleteSensorCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onStarted() {
        ViewUtils.noOpD();
        // Reports zero deleted rules at start; onProgress reports the full size of the parent's
        // rule list instead.
        SettingsTracker.trackRulesDeleted(parent.device, 0);
        if (parent.device instanceof SwitchSensor) {
            List groups = RuleMatcher.collectGroups(parent.sensors);
            if (!groups.isEmpty()) {
                // Passing through a HashSet drops repeated groups, so each group is deleted once.
                // For example, [a, b, a] becomes two entries. The original list order is not kept.
                HashSet groupSet = new HashSet(groups);
                List uniqueGroups = new ArrayList(groupSet);
                BridgeManager.getInstance().deleteSensors(uniqueGroups, new HideHudCallback(parent.owner));
            } else {
                ViewUtils.noOpD();
                NotificationFacade.hide(NotificationType.HUD_DELETING);
            }
        } else {
            NotificationFacade.hide(NotificationType.HUD_DELETING);
        }
    }

    @Override
    public final void onProgress(int progress) {
        ViewUtils.noOpD();
        SettingsTracker.trackRulesDeleted(parent.device, parent.sensors.size());
        if (parent.device instanceof SwitchSensor) {
            List groups = RuleMatcher.collectGroups(parent.sensors);
            if (!groups.isEmpty()) {
                // The same deduplication as in onStarted, so a progress report that comes after a
                // start report issues the group deletion a second time.
                HashSet groupSet = new HashSet(groups);
                List uniqueGroups = new ArrayList(groupSet);
                BridgeManager.getInstance().deleteSensors(uniqueGroups, new HideHudCallback(parent.owner));
            } else {
                ViewUtils.noOpD();
                NotificationFacade.hide(NotificationType.HUD_DELETING);
            }
        } else {
            NotificationFacade.hide(NotificationType.HUD_DELETING);
        }
    }
}
