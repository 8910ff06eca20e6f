/*
 * Orders Candidate objects by ascending distance, for the sort in GridCell.findNearestPoint.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import java.util.Comparator;

final class DistanceComparator implements Comparator
{
    
    final GridCell owner;
    
    
    DistanceComparator( GridCell owner )
    {
        this.owner = owner;
    }
    
    
    @Override
    public final int compare( Object c0, Object c1 )
    {
        final Candidate candidate0 = (Candidate)c0;
        final Candidate candidate1 = (Candidate)c1;
        final int distance0 = candidate0.distance;
        final int distance1 = candidate1.distance;
        
        // A negative result means c0 is closer. Distances come from a truncated square root and
        // are never negative, so the subtraction stays in int range.
        return distance0 - distance1;
    }
    
}
