/*
 * Holds a string key, an integer index, a string value, a SectionIndex and a Rectangle, all set by
 * the constructor; there are no setters, and there is a getter for every field except the
 * SectionIndex.
 */
package com.philips.lighting.button;

import com.philips.lighting.hue.sdk.util.geometry.Rectangle;

public final class ButtonConfig
{
    private int index;
    private Rectangle state;
    private SectionIndex sensor;
    private String key;
    private String value;
    
    public ButtonConfig() {
        this.key = null;
        this.index = 0;
        this.value = null;
        this.sensor = null;
        this.state = null;
    }
    
    /**
     * Each field is reset to its default and then assigned, so the net effect is storing the five
     * arguments exactly as passed, nulls included.
     */
    public ButtonConfig(final String key, final int index, final String value, final SectionIndex sensor, final Rectangle state) {
        this.key = null;
        this.index = 0;
        this.value = null;
        this.sensor = null;
        this.state = null;
        this.key = key;
        this.index = index;
        this.value = value;
        this.sensor = sensor;
        this.state = state;
    }
    
    public final String getKey() {
        return this.key;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public final Rectangle getState() {
        return this.state;
    }
}
