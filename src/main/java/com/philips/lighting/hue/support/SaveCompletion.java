package com.philips.lighting.hue.support;

import com.philips.lighting.hue.actions.ProgressCallback;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.views.devices.DeviceGroup;

/**
 * Ends the saving of an edited switch: hides the sending HUD, stamps the sensor with the time the
 * save started and runs the follow-up.
 */
public final class SaveCompletion implements ProgressCallback {
    private final long startTime;
    private final DeviceGroup sensor;
    private final Runnable next;

    public SaveCompletion(long startTime, DeviceGroup sensor, Runnable next) {
        this.startTime = startTime;
        this.sensor = sensor;
        this.next = next;
    }

    @Override
    public final void onProgress(int count, boolean aborted) {
        NotificationFacade.hide(NotificationType.HUD_SAVING);
        sensor.timestamp = startTime;
        next.run();
    }
}
