/*
 * Receives battery level changes and switches on the new level; none of the levels it sees,
 * LOW_LEVEL included, leads to any action.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.battery.BatteryLevel;
import com.philips.lighting.hue.battery.BatteryListener;

public final class BatteryLevelListener
        implements BatteryListener {

    @Override
    public final void onLevelChanged( BatteryLevel newLevel ) {
        // Switching on an enum dereferences it, so a null level throws here.
        switch ( newLevel ) {
        case LOW_LEVEL:
            // A low level currently triggers nothing
            break;
        }
    }
}
