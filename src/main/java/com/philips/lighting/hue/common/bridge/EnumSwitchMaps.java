/*
 * Holds lookup tables that turn SceneType and EventType constants, indexed by ordinal, into case
 * numbers 1 to 4 for switch statements in this package. Each table is sized to its enum's value
 * count when the class initializes and is filled once in the static block.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.schedule.EventType;

final class EnumSwitchMaps {
    static final int[] $SwitchMap$com$philips$lighting$hue$common$pojos$SceneType = new int[SceneType.values().length];
    static final int[] $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType;

    static {
        // Each assignment has its own try block, so a constant missing from the enum at run time
        // (NoSuchFieldError) skips only that entry. Unfilled slots stay 0, which matches no case.
        // For example, the slot at NORMAL's ordinal holds 2.
        try {
            $SwitchMap$com$philips$lighting$hue$common$pojos$SceneType[SceneType.ALL_OFF.ordinal()] = 1;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$pojos$SceneType[SceneType.NORMAL.ordinal()] = 2;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$pojos$SceneType[SceneType.LIGHT_RECIPE.ordinal()] = 3;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$pojos$SceneType[SceneType.HIDDEN.ordinal()] = 4;
        } catch(NoSuchFieldError e){
        }
        // This table is assigned here rather than at its declaration and is sized from EventType.
        // Its four constants map to 1 through 4 in the order listed.
        $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType = new int[EventType.values().length];
        try {
            $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType[EventType.GEO_EVENT.ordinal()] = 1;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType[EventType.SCHEDULE_EVENT.ordinal()] = 2;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType[EventType.TIMER_EVENT.ordinal()] = 3;
        } catch(NoSuchFieldError e){
        }
        try {
            $SwitchMap$com$philips$lighting$hue$common$trigger$TriggerType[EventType.NONE.ordinal()] = 4;
        } catch(NoSuchFieldError e){
        }
    }
}
