/*
 * Stores up to BUFFER_SIZE sample positions, as x/y percentages of the color_bar bitmap, for the
 * pixels whose color falls into this grid bucket. findNearestPoint reads those pixels again from a
 * given bitmap and keeps the ones that match the key color. It returns the first match, or the
 * match closest to a point of interest, or EmptyDefaults.originPoint when nothing matches.
 */
package com.philips.lighting.hue.customcontrols.picker.colormath.gridcache;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class GridCell
{
    
    final static int BUFFER_SIZE = 20;
    
    /**
     * Each row holds {xPercent, yPercent}, in 0..99 as written by GridLoader.
     */
    byte[][] samples = new byte[ BUFFER_SIZE ][ 2 ];
    
    /**
     * Number of filled rows in samples; GridLoader stops adding once it reaches BUFFER_SIZE.
     */
    byte sampleCount = 0;
    
    final Comparator byDistance = new DistanceComparator( this );
    
    
    public final Point findNearestPoint( Color key, PointF pointOfInterest, Bitmap bitmap, String hash )
    {
        final Point answer;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<Candidate> candidates = new LinkedList<Candidate>();
        
        for ( int i = 0; i < sampleCount; ++i )
        {
            byte xSample = samples[ i ][ 0 ];
            byte ySample = samples[ i ][ 1 ];
            // Percent samples are scaled by the bitmap passed in, so x = 50 in a 200-pixel-wide
            // bitmap reads pixel column 100.
            int xCoord = (int)(xSample * 0.01f * width);
            int yCoord = (int)(ySample * 0.01f * height);
            Color sampleColor = BitmapUtils.colorFromRgb( bitmap.getPixel( xCoord, yCoord ), false );
            
            if ( ColorUtils.colorsMatch( key, sampleColor, hash ) )
            {
                // Without a point of interest, the first matching sample wins and no distances are
                // computed.
                if ( pointOfInterest == null )
                {
                    return new Point( xCoord, yCoord );
                }
                
                // The distance is measured from the percent sample, so pointOfInterest is compared
                // in the same 0..99 units, not in pixels.
                double deltaX = Math.pow( xSample - pointOfInterest.x, 2 );
                double dist = deltaX + Math.pow( ySample - pointOfInterest.y, 2 );
                // Distances are kept as ints
                int distance = (int)Math.sqrt( dist );
                Point match = new Point( xCoord, yCoord );
                candidates.add( new Candidate( this, distance, match ) );
            }
        }
        if ( !candidates.isEmpty() )
        {
            // A single candidate needs no sort.
            if ( candidates.size() > 1 )
            {
                // Sort so we take the closest point to point of interest
                Collections.sort( candidates, byDistance );
            }
            answer = candidates.get( 0 ).point;
        }
        else
        {
            // Returned when no stored sample matches the key color.
            answer = EmptyDefaults.originPoint;
        }
        
        return answer;
    }
    
}
