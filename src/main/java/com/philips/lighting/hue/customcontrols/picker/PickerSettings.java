/*
 * Holds a named picker configuration made of a parameters map and an extras map.
 */
package com.philips.lighting.hue.customcontrols.picker;

import java.util.HashMap;
import java.util.Map;

public final class PickerSettings
{

    public PickerSettings(String name, Map parameters, Map extras)
    {
        this.name = name;
        // A null parameters map is replaced with an empty HashMap, so readers need no null check;
        // extras may stay null.
        this.parameters = parameters != null ? parameters : new HashMap();
        this.extras = extras;
    }

    public final String name;
    public final Map parameters;
    public final Map extras;
}
