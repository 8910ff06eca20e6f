/*
 * Holds four filter criteria (power, ZoneSize mode, reachability and visibility) and treats two
 * filters as equal when all four match.
 */
package com.philips.lighting.hue.model;

import com.philips.lighting.hue.scene.settings.ZoneSize;

public final class LightStateFilter
    {
    public boolean powerOn = false;
    public ZoneSize mode;
    public boolean reachable = false;
    public boolean visible;

    public LightStateFilter( boolean powerOn, ZoneSize mode, boolean reachable, boolean visible )
        {
        this.powerOn = powerOn;
        this.mode = mode;
        this.reachable = reachable;
        this.visible = visible;
        }

    @Override
    public boolean equals( Object o )
        {
        if ( o instanceof LightStateFilter )
            {
            LightStateFilter ref = (LightStateFilter) o;
            // mode is compared with ==, so two filters match only when they hold the same ZoneSize
            // instance or both hold null; a null or non-filter argument fails the instanceof check
            // and gives false.
            return this.powerOn == ref.powerOn && this.mode == ref.mode && this.reachable == ref.reachable
                    && this.visible == ref.visible;
            }
        return false;
        }
    }
