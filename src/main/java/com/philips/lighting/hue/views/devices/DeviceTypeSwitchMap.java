/*
 * Builds a table indexed by DeviceType ordinal that holds case numbers 1 to 5 for LIGHT,
 * MULTILIGHT_LUMINAIRE, MULTILIGHT_SOURCE, SENSOR and SWITCH; every other ordinal stays 0.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.schedule.DeviceType;

/**
 * Ordinal lookup table for switches over {@link DeviceType}.
 */
final class DeviceTypeSwitchMap {
    static final int[] $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType;

    static {
        // The array is sized from values() at run time, so the ordinal of every constant present
        // is a valid index.
        $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType = new int[DeviceType.values().length];
        // Each entry is guarded on its own. If a constant is missing at run time, NoSuchFieldError
        // is caught, that slot stays 0 and the remaining slots are still filled.
        try {
            $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType[DeviceType.LIGHT.ordinal()] = 1;
        } catch (final NoSuchFieldError re) {
            // no op
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType[DeviceType.MULTILIGHT_LUMINAIRE.ordinal()] = 2;
        } catch (final NoSuchFieldError re) {
            // no op
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType[DeviceType.MULTILIGHT_SOURCE.ordinal()] = 3;
        } catch (final NoSuchFieldError re) {
            // no op
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType[DeviceType.SENSOR.ordinal()] = 4;
        } catch (final NoSuchFieldError re) {
            // no op
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$schedule$DeviceType[DeviceType.SWITCH.ordinal()] = 5;
        } catch (final NoSuchFieldError re) {
            // no op
        }
    }
}
