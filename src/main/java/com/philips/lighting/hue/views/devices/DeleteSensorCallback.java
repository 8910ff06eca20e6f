/*
 * Continues the deletion started in DeviceSelectionProvider.deleteSensorRules once the device's
 * group removal reports back. onList logs the rules, removes their ids from BridgeIdRegistry and
 * deletes them, passing itself to DeleteCompletionCallback, which reads owner, sensors and device
 * from these fields. onListAt only removes the ids and hides the deleting HUD, so no rules are
 * deleted on that path.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.List;

final class DeleteSensorCallback implements IndexedListListener {
    final DeviceSelectionProvider owner;

    final List<Rule> sensors;
    /**
     * The caller's list, used only to remove ids from the seen set; the rules that are actually
     * deleted are held in sensors.
     */
    final List rules;
    final SensorResource device;

    DeleteSensorCallback(DeviceSelectionProvider owner, List<Rule> sensors, List rules, SensorResource device) {
        this.owner = owner;
        this.sensors = sensors;
        this.rules = rules;
        this.device = device;
    }

    @Override
    public final void onList(final List ruleList) {
        ViewUtils.noOpD();
        String message = "Clearing rules: " + sensors.size();
        ViewUtils.noOpD();
        for (Rule r : sensors) {
            // Null action or condition lists are counted as 0 instead of being dereferenced.
            String ruleDescription = "Identifier: " + r.getAlias() + " Name: " + r.getName() + " Owner: " + r.getOwner() + " getActions: " + 
            (r.getActions() != null ? r.getActions().size() : 0) + " Conditions: " + (r.getConditions() != null ? r.getConditions().size() : 0);
            ViewUtils.noOpD();
        }

        BridgeIdRegistry.getInstance().removeSeenIds(rules);

        BridgeManager.getInstance().deleteSensors(sensors, new DeleteCompletionCallback(this));
    }

    @Override
    public final void onListAt(List l, int index) {
        ViewUtils.noOpD();
        BridgeIdRegistry.getInstance().removeSeenIds(rules);
        NotificationFacade.hide(NotificationType.HUD_DELETING);
    }

}
