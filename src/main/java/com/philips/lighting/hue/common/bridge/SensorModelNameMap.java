/*
 * Lookup table from sensor or accessory model id to its analytics name; getSensorModelName returns
 * the raw id for unlisted ids.
 */
package com.philips.lighting.hue.common.bridge;

import java.util.HashMap;

final class SensorModelNameMap
        extends HashMap {
    SensorModelNameMap() {
        this.put("AEH2110", "motionSensor");
        this.put("AEH2120", "doorSensor");
        this.put("AEH2130", "tempSensor");
        this.put("AEH2310", "powerPlug");
        this.put("SWT001", "hueTap");
    }
}
