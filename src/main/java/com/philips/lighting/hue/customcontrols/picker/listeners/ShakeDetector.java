/*
 * Turns accelerometer samples, received between startListening and stopListening, into shake
 * events. A sample counts as a shake only when shaking is enabled in settings, no popup is
 * showing, no item is captured and the summed acceleration changes fast enough. Each shake calls
 * the listener's started and ended callbacks around a possible picker refresh. Refreshes and
 * analytics are limited to one per 500 ms, while the listener is told on every qualifying sample.
 */
package com.philips.lighting.hue.customcontrols.picker.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.Map;

/**
 * Binds to a sensor to detect shakes of the device
 */
public final class ShakeDetector implements SensorEventListener {

    private ColorPickerView pickerView;

    private ShakeListener listener = ShakeListener.NONE;

    // accelerometer values of the last handled sample
    private float lastX;

    private float lastY;

    private float lastZ;

    /**
     * Time of the last refresh, used for the 500 ms gap between refreshes.
     */
    private long lastShakeTime;

    // samples closer than 100 ms to the last handled one are ignored
    private long lastSampleTime;

    private SensorManager sensorManager;

    /**
     * @param pickerView the view to sync with
     */
    public ShakeDetector(ColorPickerView pickerView) {
        this.pickerView = pickerView;
        this.sensorManager = (SensorManager) HueContentActivity.getInstance().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && !PopupManager.getInstance().isShowing()) {
            AppSettings prefs = AppSettings.getInstance(HueContentActivity.getInstance());

            if (prefs.isShakeEnabled()) {
                float currentX = event.values[0];
                float currentY = event.values[1];
                float currentZ = event.values[2];

                long currentTime = System.currentTimeMillis();
                // A dropped sample does not update the stored values, so the next comparison spans
                // more time.
                long timeDifference = currentTime - lastSampleTime;
                if (timeDifference <= 100) {
                    return;
                }
                lastSampleTime = currentTime;

                // change of the summed acceleration per elapsed time
                float shakeThreshold = Math.abs(currentX + currentY + currentZ - (lastX + lastY + lastZ)) / timeDifference * 10000.0f;
                // For example, axes summing to 12 after summing 2 at a sample 200 ms earlier give
                // 10/200*10000 = 500, below 700, while the same change over 120 ms gives about
                // 833, a shake. No shake is reported while the picker holds a captured item.
                if (shakeThreshold > 700 && pickerView.getCapturedHueItem() == null) {
                    listener.onShakeStarted();

                    long systemTime = System.currentTimeMillis();
                    // For example, qualifying samples 300 ms after a refresh still notify the
                    // listener but do not refresh again.
                    if (systemTime - lastShakeTime > 500) {
                        lastShakeTime = systemTime;

                        AppAnalytics.getInstance();
                        AppAnalytics.logEvent("Edit_DeviceShaken", (Map) null);
                        pickerView.refreshPickers();
                    }
                    listener.onShakeEnded();
                }
                // Stored even when no shake fired, so each comparison is against the last accepted
                // sample.
                lastX = currentX;
                lastY = currentY;
                lastZ = currentZ;
            }
        }
    }

    public final void startListening() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Sets the listener notified around a detected shake
     * 
     * @param listener the listener, null resets it to ShakeListener.NONE
     */
    public final void setShakeListener(ShakeListener listener) {
        this.listener = listener == null ? ShakeListener.NONE : listener;
    }
}
