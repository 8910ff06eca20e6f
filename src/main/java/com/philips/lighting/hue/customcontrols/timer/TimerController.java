package com.philips.lighting.hue.customcontrols.timer;

import android.os.Handler;

import com.philips.lighting.hue.common.bridge.HeartBeatsManager;
import com.philips.lighting.hue.views.devices.DeviceGroup;

import java.util.Timer;

/**
 * The timer controller is responsible for checking for new switch input events.
 */
public final class TimerController
{
    Handler handler;
    public DeviceGroup device;
    public java.util.Timer timer;
    
    /**
     * Initializes a new instance of the {@link TimerController} class.
     * @param device The device.
     */
    public TimerController(DeviceGroup device)
    {
        this.device = device;
        // Handler() binds to the looper of the constructing thread, so build this on the thread
        // that should run the sensor checks.
        this.handler = new Handler();
    }
    
    /**
     * Sets the flag signaling sensor heart beats.
     * @param heartBeats The flag.
     */
    public static void setFlag(boolean heartBeats)
    {
        HeartBeatsManager.getInstance().setSensorHeartBeats(heartBeats);
    }
}
