/*
 * Turns the sensor resources held by BridgeDataRepository into sorted DeviceItem rows, and starts
 * the chained deletion of a device and its rules. getDeviceItems keeps only configurable switches,
 * picks icons and reachability by switch kind, and builds a subtitle from the last button press.
 * deleteSensorRules shows the deleting HUD and hands off to DeleteSensorCallback, which continues
 * through DeleteCompletionCallback and possibly HideHudCallback. Each of those paths ends by
 * hiding the HUD.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.content.res.Resources;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.schedule.DeviceType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.helpers.DayOfWeekList;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.IntegerTimedState;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.button.ButtonEvent;
import com.philips.lighting.button.PressType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A data provider which wraps several sensors configured on the bridge into {@link DeviceItem}
 * types representing the individual sensors with their properties and states.
 */
public class DeviceSelectionProvider implements DevicesProvider {

    static final String logTag = DeviceSelectionProvider.class.getSimpleName();
    
    @Override
    public final List<DeviceItem> getDeviceItems(final Context context) {

        List<SensorResource> sensors = BridgeDataRepository.getInstance().getGroups();

        // The capacity is the unfiltered count, which is an upper bound because resources that are
        // not configurable switches are skipped.
        List<DeviceItem> entries = new ArrayList<DeviceItem>(sensors.size());

        Resources resources = context.getResources();
        for (SensorResource sensorResource : sensors) {

            // Only handling configurable switches by checking for Extra != null
            if (sensorResource instanceof SwitchSensor && ((SwitchSensor) sensorResource).getExtra() != null) {

                DeviceItem item;
                SwitchSensor sensor = (SwitchSensor) sensorResource;
                
                int icon = R.drawable.huetap_icon;
                int overlay = R.drawable.huetap_icon_pressed;
                // These defaults describe a tap switch: tap icons and always reachable. Only the
                // Dimmer case overrides them.
                boolean reachable = true;

                item = new DeviceItem();
                item.setDeviceType(DeviceType.SWITCH);

                // Extra configuration: switches or dimmers
                switch (SensorType.fromSensor(sensorResource)) {
                    case Dimmer:
                        icon = R.drawable.dimmer_icon;
                        overlay = R.drawable.dimmer_icon_active;
                        // The sensor's config "reachable" flag.
                        reachable = sensor.ready;
                        break;
                    default:
                        // Nothing changed
                }

                // The icon and overlay are loaded only after the type switch has settled which
                // resources to use.
                item.setIcon(resources.getDrawable(icon));
                item.setOverlay(resources.getDrawable(overlay));

                item.setName(sensorResource.getName());
                item.setReachable(reachable);
                item.setSortName(sensorResource.getAlias());

                item.setProgrammed(SensorRuleManager.getInstance().isProgramming(sensorResource.getAlias()));

                // fill in extra information
                String description = "";
                IntegerTimedState sensorValue = sensor.getTimestamped();
                // Button events are looked up for the current state value. A null or empty result,
                // or a first event with press type NONE, leaves the subtitle empty. Only the first
                // event is ever used.
                List<ButtonEvent> events = sensor.getExtra().getItemsFor(sensorValue.getValue());
                if (events != null && events.size() > 0) {
                    ButtonEvent event = events.get(0);
                    if (event.getPressType() != PressType.NONE) {
                        String timeOfPress = DayOfWeekList.formatTime(context, sensorValue.getTimestamp());
                        String key = event.getConfig().getValue();
                        switch (SensorType.fromSensor(sensor)) {
                            case Dimmer:
                                int cmd = -1;
                                // The event's config value must parse as an integer here. Keys 1
                                // to 4 map to the on, up, down and off texts. For example, key 3
                                // puts the down text and the press time into the
                                // DimmerButtonPressed format, while key 5 leaves cmd at -1 and the
                                // subtitle empty.
                                switch (Integer.valueOf(key)) {
                                    case 1:
                                        cmd = R.string.TXT_Settings_MyDevices_DimmerButtonPressedOn;
                                        break;
                                    case 2:
                                        cmd = R.string.TXT_Settings_MyDevices_DimmerButtonPressedUp;
                                        break;
                                    case 3:
                                        cmd = R.string.TXT_Settings_MyDevices_DimmerButtonPressedDown;
                                        break;
                                    case 4:
                                        cmd = R.string.TXT_Settings_MyDevices_DimmerButtonPressedOff;
                                        break;
                                }
                                if (cmd >= 0) {
                                    description = String.format(
                                            context.getResources().getString(R.string.TXT_Settings_MyDevices_DimmerButtonPressed),
                                            context.getResources().getString(cmd), timeOfPress);
                                }
                                break;
                            case Tap:
                            case Unknown:
                                // Tap and unknown switches show the raw key and the press time in
                                // the generic ButtonPressed format.
                                description = String.format(context.getResources()
                                        .getString(R.string.TXT_Settings_MyDevices_ButtonPressed), key, timeOfPress);
                        }
                    }
                }
                item.setSubtitle(description);
                entries.add(item);
            }
        }
        // Sorting after the loop orders the rows with DeviceNameComparator, whatever order the
        // repository returned.
        Collections.sort(entries, new DeviceNameComparator());

        return entries;
    }

    @Override
    public final void deleteSensorRules(String deviceIdentifier, final List rules, final Context context, DeletionCallback callback) {
        String message = "Delete Sensor operation executed by user." + Arrays.toString(rules.toArray());
        ViewUtils.noOpD();

        // The HUD is shown before any bridge call so that it covers the whole chained deletion;
        // the callbacks are responsible for hiding it.
        NotificationFacade.show(NotificationType.HUD_DELETING);
        // Look up the sensor
        SensorResource sensor = BridgeDataRepository.getInstance().findLight(deviceIdentifier);

        // Rules are looked up by the device identifier, and these are the rules
        // DeleteSensorCallback later deletes. The caller's rules list only feeds the seen-id
        // registry.
        List<Rule> seenRules = BridgeDataRepository.getInstance().getRulesForName(deviceIdentifier);

        // Remove the sensor; the callback then clears its rules
        LightCacheManager.getInstance().deleteGroup(sensor, new DeleteSensorCallback(this, seenRules, rules, sensor));
    }

}
