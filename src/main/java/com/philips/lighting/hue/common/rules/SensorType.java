/*
 * Classifies sensors by model id into Tap, Dimmer or Unknown, using two fixed sets of model
 * strings. fromSensor reads the model from a switch sensor's extra label, and every other kind of
 * sensor is Unknown.
 */
package com.philips.lighting.hue.common.rules;

import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.sensor.SwitchSensor;

import java.util.HashSet;
import java.util.Set;

public enum SensorType {
    Unknown,
    Tap,
    Dimmer;

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static Set<String> DIMMER_MODELS;
    private static Set<String> TAP_MODELS;

    static {
        SensorType.DIMMER_MODELS = new HashSet<String>();
        SensorType.TAP_MODELS = new HashSet<String>();
        SensorType.DIMMER_MODELS.add("RWL020");
        SensorType.DIMMER_MODELS.add("RWL021");
        SensorType.TAP_MODELS.add("SWT001-DEV");
        SensorType.TAP_MODELS.add("SWT001");
    }

    public static SensorType fromModelId(String deviceModelId) {
        SensorType result = SensorType.Unknown;
        // Matching is exact and case-sensitive. "RWL021" gives Dimmer and "SWT001-DEV" gives Tap,
        // while null, "swt001" or any other string gives Unknown.
        if (deviceModelId != null) {
            if (SensorType.DIMMER_MODELS.contains(deviceModelId)) {
                result = SensorType.Dimmer;
            } else if (SensorType.TAP_MODELS.contains(deviceModelId)) {
                result = SensorType.Tap;
            }
        }
        return result;
    }

    public static SensorType fromSensor(SensorResource sensor) {
        // Matches the device model of the switch's definition against the model sets; other sensors give Unknown.
        return (sensor instanceof SwitchSensor && ((SwitchSensor) sensor).getExtra() != null) ? fromModelId(((SwitchSensor) sensor).getExtra().getLabel()) : Unknown;
    }

}
