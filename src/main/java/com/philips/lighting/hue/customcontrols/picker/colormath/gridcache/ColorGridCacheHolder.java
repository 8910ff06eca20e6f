package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

/**
 * Holds the one ColorGridCache of the process: GridLoader fills it once, and the picker code reads
 * it once its ready flag is set.
 */
public final class ColorGridCacheHolder
{
    private static final ColorGridCacheHolder INSTANCE = new ColorGridCacheHolder();
    
    private final ColorGridCache gridCache = new ColorGridCache();
    
    private ColorGridCacheHolder()
    {
    }
    
    public static ColorGridCacheHolder getInstance()
    {
        return INSTANCE;
    }
    
    public ColorGridCache getGridCache()
    {
        return gridCache;
    }
}
