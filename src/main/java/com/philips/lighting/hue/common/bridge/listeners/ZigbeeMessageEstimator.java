/*
 * Estimates how long a command task takes from the number of Zigbee messages its light state
 * needs. A shared singleton counts the state fields that are set and multiplies the count by a
 * per-message cost, which is higher for an active MultiLightSource state.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class ZigbeeMessageEstimator
{
    /**
     * Created eagerly when the class loads, and getInstance always returns this same object.
     */
    private static ZigbeeMessageEstimator instance = new ZigbeeMessageEstimator();

    private final String TAG = ZigbeeMessageEstimator.class.getSimpleName();

    public static ZigbeeMessageEstimator getInstance()
    {
        return instance;
    }

    public final long estimateDuration(final CommandTask task)
    {
        long estTime = 40;

        // Payloads that are not a Light get the fixed 40.
        if (task.payload instanceof Light)
        {
            final Light message = (Light) task.payload;
            final LightState lightState = message.getLightState();

            // Example: an active MultiLightSource with brightness and on set needs 2 messages,
            // giving 260 instead of 80.
            if (task.payload instanceof MultiLightSource
                    && ((MultiLightSource) task.payload).getLightState().isActive())
            {
                estTime = countZigbeeMessages(lightState) * 130L;
            }
            else
            {
                // 40 per message: 2 messages give 80.
                estTime = 40L * countZigbeeMessages(lightState);
            }
        }
        else
        {
            estTime = 40;
        }

        return estTime;
    }

    /**
     * Count the number of zigbee messages needed to execute this command
     */
    private int countZigbeeMessages(final LightState state)
    {
        int numberOfZigbeeMessages = 0;

        // Hue and saturation share one message, and x and y count only when both are set, so the
        // count ranges from 1 to 5; a null state counts as 1.
        if (state != null)
        {
            if (state.getBrightness() != null)
            {
                ++numberOfZigbeeMessages;
            }
            if (state.getHue() != null || state.getSaturation() != null)
            {
                ++numberOfZigbeeMessages;
            }
            if (state.getX() != null && state.getY() != null)
            {
                ++numberOfZigbeeMessages;
            }
            if (state.getBaseColorTemperature() != null)
            {
                ++numberOfZigbeeMessages;
            }
            if (state.getOn() != null)
            {
                ++numberOfZigbeeMessages;
            }
        }
        if (numberOfZigbeeMessages == 0)
        {
            // at least 1 message is needed
            ++numberOfZigbeeMessages;
            ViewUtils.noOpD();
        }

        ViewUtils.noOpD();

        return numberOfZigbeeMessages;
    }
}
