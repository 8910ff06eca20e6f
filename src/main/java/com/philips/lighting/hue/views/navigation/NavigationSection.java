/*
 * Drawer sections, each tagged with a fixed integer code that fromValue maps back to its section.
 */
package com.philips.lighting.hue.views.navigation;

public enum NavigationSection
{
    Scenes(1), 
    Geofence(2), 
    Settings(3), 
    Lights(4), 
    Login(5), 
    TimersAndAlarms(6), 
    LightRecipes(7), 
    OtherAppsForHue(8), 
    FriendsOfHue(9), 
    Unknown(0);
    
    private final int value;
    
    private NavigationSection(final int value)
    {
        this.value = value;
    }
    
    public static NavigationSection fromValue(final Integer value)
    {
        NavigationSection result = Unknown;
        if (value != null)
        {
            NavigationSection[] values;
            for (int length = (values = values()).length, i = 0; i < length; ++i)
            {
                final NavigationSection section = values[i];
                // Every value is scanned and a match replaces result, so fromValue(4) gives
                // Lights, while null or an unmatched code such as 42 leaves Unknown.
                result = ((section.value == value) ? section : result);
            }
        }
        return result;
    }
}
