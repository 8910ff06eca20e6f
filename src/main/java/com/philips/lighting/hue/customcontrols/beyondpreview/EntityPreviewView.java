/*
 * A five-layer preview, entity_1 at the bottom to entity_5 on top, in which entity_3 and entity_2
 * are the tintable layers.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

import android.content.Context;
import android.util.AttributeSet;

import com.philips.lighting.hue.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EntityPreviewView extends AbsBeyondPreviewView
{
    public EntityPreviewView( final Context context )
    {
        this( context, null );
    }

    public EntityPreviewView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public EntityPreviewView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        List<Integer> images = new LinkedList<Integer>();
        Collections.addAll( images, new Integer[] { R.drawable.entity_1, R.drawable.entity_2, R.drawable.entity_3,
                R.drawable.entity_4, R.drawable.entity_5 } );

        List<Integer> masked = new LinkedList<Integer>();
        // entity_3 is listed first, so it becomes firstMask and takes color1 and view1Enabled;
        // entity_2 becomes secondMask and takes color2 and view2Enabled.
        Collections.addAll( masked, new Integer[] { R.drawable.entity_3, R.drawable.entity_2 } );

        addImages( images, masked );
    }
}
