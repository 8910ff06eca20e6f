/*
 * Holds a matched bitmap point, its integer distance to a point of interest and the GridCell that
 * made it. DistanceComparator orders these records by distance.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import android.graphics.Point;

final class Candidate
{
    
    final int distance;
    
    final Point point;
    
    final GridCell owner;
    
    
    Candidate( GridCell owner, int distance, Point point )
    {
        this.owner = owner;
        this.distance = distance;
        this.point = point;
    }
    
}
