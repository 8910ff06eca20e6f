/*
 * Runs on the controller's handler for each timer tick and checks whether the device's switch
 * sensor reported a fresh button event. If it did, it logs the event to analytics and, for Tap
 * sensors, selects the event's target. Freshness compares the sensor timestamp, shifted onto the
 * app clock, with the device's own timestamp. Whenever the sensor has a state, it then re-applies
 * the device's selection.
 */
package com.philips.lighting.hue.customcontrols.timer;

import com.philips.lighting.button.ButtonEvent;
import com.philips.lighting.button.PressType;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.hue.views.devices.DeviceSummary;
import com.philips.lighting.sensor.IntegerTimedState;
import com.philips.lighting.sensor.SwitchSensor;
import com.philips.lighting.sensor.SwitchState;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The scheduled runnable breaks free from the timer thread.
 */
final class TimerRunnable implements Runnable
{
    final EventTimerTask task;
    
    /**
     * Initializes a new instance of the {@link TimerRunnable} class.
     * @param task The timer task.
     */
    TimerRunnable(EventTimerTask task)
    {
        this.task = task;
    }
    
    @Override
    public final void run()
    {
        LightCacheManager lightCacheManager = LightCacheManager.getInstance();
        Date bridgeDate = lightCacheManager.getActiveBridge().getUtcDate();
        // Offset from the bridge clock to the app clock: the app's last update time minus the
        // bridge's UTC time. Subtracting it moves bridge timestamps onto the local clock.
        long timeOffset = lightCacheManager.getLastUpdateTime() - bridgeDate.getTime();
        
        // The device name is the lookup key, and the result is cast straight to SwitchSensor.
        SwitchSensor sensor = (SwitchSensor) BridgeDataRepository.getInstance().findLight(this.task.controller.device.name);
        if (sensor != null)
        {
            IntegerTimedState state = sensor.getTimestamped();
            Date timestamp = state.getTimestamp();
            if (timestamp != null)
            {
                long now = System.currentTimeMillis();
                
                // Example: with offset 1000, timestamp 9500 and now 11000, the age is 500 ms,
                // fresh enough to pass the 2000 ms test below.
                long bridgeSensorAge = now - timestamp.getTime() - timeOffset;
                long appDeviceAge = now - this.task.controller.device.timestamp;
                
                // Requires a press under 2 s old on the bridge while the device's own timestamp is
                // more than 2 s old.
                if (bridgeSensorAge < 2000 && appDeviceAge > 2000)
                {
                    List<ButtonEvent> events = sensor.getExtra().getItemsFor(state.getValue());
                    if (events != null && events.size() > 0)
                    {
                        // Only the first event mapped to the state value is handled.
                        ButtonEvent event = events.get(0);
                        if (event.getPressType() != PressType.NONE && this.task.controller.device != null)
                        {
                            if (this.task.eventType == SensorType.Tap)
                                this.task.controller.device.selectByTarget(event.getConfig());
                        }
                        
                        // Dimmer events are logged without a map; other types carry the button
                        // config key.
                        Map<String, String> map = this.task.eventType == SensorType.Dimmer ? null : 
                            Collections.singletonMap("button", event.getConfig().getKey());
                        
                        AppAnalytics.getInstance()
                            .logEvent(SwitchEventMessages.formatSwitchMessage(8, this.task.eventType), map);
                    }
                }
            }
            
            // This runs whenever the sensor is found, even with no timestamp or a stale press, so
            // the device's remembered selection and its target are re-applied on every tick (a
            // sensor state carries no selection of its own).
            SwitchState switchState = sensor.getState();
            DeviceSummary selection = this.task.controller.device.selected;
            if (switchState != null && selection != null)
            {
                this.task.controller.device.setSelected(selection);
                this.task.controller.device.selectByTarget(selection.target);
            }
        }
    }
}
