/*
 * Contract for a preview that takes two colours and two enabled flags, answers hit tests and can
 * be reset.
 */
package com.philips.lighting.hue.customcontrols.beyondpreview;

import android.view.View;

public interface PreviewControl
{
    void setColors( int color0, int color1 );
    void setEnabledStates( boolean outerCircleEnabled, boolean innerCenterEnabled );
    boolean hitTest( int x, int y );
    View getAsView();
    void reset();
}
