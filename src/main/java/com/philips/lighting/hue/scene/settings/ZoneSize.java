package com.philips.lighting.hue.scene.settings;

/**
 * The size of a circular geofence zone.
 */
public enum ZoneSize {
    /**
     * A small zone.
     */
    SMALL(50),
    
    /**
     * A medium zone.
     */
    MEDIUM(250),
    
    /**
     * A large zone.
     */
    LARGE(500),
    
    /**
     * A maximum zone.
     */
    MAXIMUM(1000);
    
    private final int size;

    private ZoneSize(int size) {
        this.size = size;
    }
    
    /**
     * Gets the radius of this zone size.
     * @return The radius.
     */
    public final int getSize() {
        return size;
    }

    /**
     * Gets the zone size whose radius is nearest to a specified radius.
     * @param radius The radius.
     * @return The nearest zone size.
     */
    public static ZoneSize nearestTo(int radius) {
        // Starts from SMALL and checks the rest in declaration order. The strict comparison keeps
        // the earlier zone on a tie: radius 150 is 100 from both SMALL and MEDIUM and gives SMALL,
        // and radius 750 gives LARGE.
        ZoneSize nearest = SMALL;
        ZoneSize[] zones = values();
        for (int i = 1; i < zones.length; i++) {
            ZoneSize zone = zones[i];
            if (Math.abs(nearest.size - radius) > Math.abs(zone.size - radius)) {
                nearest = zone;
            }
        }
        return nearest;
    }
}
