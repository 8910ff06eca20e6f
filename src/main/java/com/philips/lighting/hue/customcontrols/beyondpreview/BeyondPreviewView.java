/*
 * A four-layer preview, beyond_1 at the bottom to beyond_4 on top, in which beyond_4 and beyond_2
 * are the tintable layers.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

import android.content.Context;
import android.util.AttributeSet;

import com.philips.lighting.hue.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BeyondPreviewView extends AbsBeyondPreviewView
{
    public BeyondPreviewView( final Context context )
    {
        this( context, null );
    }

    public BeyondPreviewView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public BeyondPreviewView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        List<Integer> images = new LinkedList<Integer>();
        Collections.addAll( images, new Integer[] { R.drawable.beyond_1, R.drawable.beyond_2, R.drawable.beyond_3,
                R.drawable.beyond_4 } );

        List<Integer> masked = new LinkedList<Integer>();
        // beyond_4 comes first, so it becomes firstMask and takes color1 and view1Enabled;
        // beyond_2 becomes secondMask and takes color2 and view2Enabled.
        Collections.addAll( masked, new Integer[] { R.drawable.beyond_4, R.drawable.beyond_2 } );

        addImages( images, masked );
    }
}
