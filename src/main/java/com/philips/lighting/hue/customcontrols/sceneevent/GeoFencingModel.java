/*
 * Label and active flag for a geofence event's scene entry; with no setters, both are fixed at
 * construction. The one-argument constructor sets active to false, and EMPTY is a shared inactive
 * instance.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

public final class GeoFencingModel
{
    
    public static final GeoFencingModel EMPTY = new GeoFencingModel(""); //$NON-NLS-1$
    
    private String label;
    
    private boolean active;
    
    public GeoFencingModel(final String label)
    {
        this(label, false);
    }
    
    public GeoFencingModel(final String label, final boolean active)
    {
        this.label = label;
        this.active = active;
    }
    
    public final String getLabel()
    {
        return label;
    }
    
    public final boolean isActive()
    {
        return active;
    }
}
