/*
 * ImageView that, after every draw, posts a RedrawAction to its own message queue. RedrawAction
 * reads the rotationCallback set through setRotationCallback.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoSwitchesButtonView extends ImageView
{
    
    /**
     * Package-private so RedrawAction can read it; null until setRotationCallback is called.
     */
    RotationCallback rotationCallback;
    
    /**
     * One RedrawAction is reused for every post.
     */
    private Runnable redrawTask = new RedrawAction( this );
    
    
    public AutoSwitchesButtonView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }
    
    
    public AutoSwitchesButtonView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
    
    
    public AutoSwitchesButtonView( Context context )
    {
        super( context );
    }
    
    
    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        // Posted instead of run inline, so the action runs on the UI thread after this draw pass
        // returns.
        post( redrawTask );
    }
    
    
    public void setRotationCallback( RotationCallback rotationCallback )
    {
        this.rotationCallback = rotationCallback;
    }
}
