/*
 * A five-layer preview with tintable layers impulse_4 and impulse_3. The second layer, impulse_2,
 * is used as an indicator that is shown only while at least one of the two masks is enabled.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.philips.lighting.hue.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImpulsePreviewView extends AbsBeyondPreviewView
{
    /**
     * The second entry of previewViews, which is impulse_2 because the list follows the images
     * order.
     */
    private View indicator;

    public ImpulsePreviewView( final Context context )
    {
        this( context, null );
    }

    public ImpulsePreviewView( Context context, AttributeSet attrs, int defStyle )
    {
        this( context, attrs );
    }

    public ImpulsePreviewView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );

        List<Integer> images = new LinkedList<Integer>();
        Collections.addAll( images, new Integer[] { R.drawable.impulse_1, R.drawable.impulse_2, R.drawable.impulse_3,
                R.drawable.impulse_4, R.drawable.impulse_5 } );

        List<Integer> masked = new LinkedList<Integer>();
        Collections.addAll( masked, new Integer[] { R.drawable.impulse_4, R.drawable.impulse_3 } );

        addImages( images, masked );

        // This must come after addImages, because previewViews is empty before it runs.
        indicator = previewViews.get( 1 );
    }

    @Override
    public final void setEnabledStates( boolean view1Enabled, boolean view2Enabled )
    {
        super.setEnabledStates( view1Enabled, view2Enabled );
        // For example, (false, false) hides the indicator, while (true, false) or (false, true)
        // shows it.
        indicator.setVisibility( ( view1Enabled || view2Enabled ) ? View.VISIBLE : View.INVISIBLE );
    }
}
