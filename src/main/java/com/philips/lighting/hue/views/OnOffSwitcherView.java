/*
 * Puts an on/off toggle behind the BrightnessControl interface, so code written for a brightness
 * slider can drive a switch instead. Brightness maps to the checked state: any positive value
 * means on, and on reads back as 100. show, hide, isOn and the enabled methods map to the toggle's
 * enabled state instead. Each checked change is reported to the brightness listener with a flag
 * that tells whether it followed a touch starting on this view.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

public class OnOffSwitcherView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, BrightnessControl
{
    private CompoundButton toggle;
    
    /**
     * Never null: the EMPTY default stays unless a non-null listener is given.
     */
    private BrightnessChangedListener brightnessChangedListener = BrightnessChangedListener.EMPTY;
    
    /**
     * Set by an ACTION_DOWN on this view and cleared after the next checked change is reported, so
     * changes made in code report false.
     */
    private boolean touched = false;
    
    public OnOffSwitcherView( final Context context )
    {
        this( context, null );
    }
    
    public OnOffSwitcherView( final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }
    
    public OnOffSwitcherView( final Context context, final AttributeSet attrs, final int defStyle )
    {
        super( context, attrs, defStyle );
        
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        final View switcherView = inflater.inflate( R.layout.on_off_switcher, this );
        
        this.toggle = (CompoundButton)switcherView.findViewById( R.id.toggle );
        this.toggle.setOnCheckedChangeListener( this );
    }
    
    public void setChecked( final boolean checked )
    {
        this.toggle.setChecked( checked );
    }
    
    @Override
    public final void show()
    {
        this.toggle.setEnabled( true );
    }
    
    @Override
    public final void hide()
    {
        this.toggle.setEnabled( false );
    }
    
    @Override
    public final boolean isOn()
    {
        return this.toggle.isEnabled();
    }
    
    /**
     * On only when origin is not black and destination is non-zero; for example,
     * setRange(Color.WHITE, 0) unchecks the toggle.
     */
    @Override
    public final void setRange( final int origin, final int destination )
    {
        final boolean checked = ( origin != Color.BLACK ) && ( destination != 0 );
        
        this.setChecked( checked );
    }
    
    /**
     * Maps visibility to the checked state, not to the view's visibility.
     */
    @Override
    public final void setVisible( final boolean visible )
    {
        this.setChecked( visible );
    }
    
    public final void uncheck()
    {
        this.setChecked( false );
    }

    @Override
    public void setOnBrightnessChangedListener( final BrightnessChangedListener listener )
    {
        if ( listener != null )
        {
            this.brightnessChangedListener = listener;
        }
    }

    public void setOnTouchDelegateListener( final OnTouchListener listener )
    {
    }

    @Override
    public int getBrightnessSeekBarState()
    {
        return 2;
    }

    @Override
    public void setBrightnessSeekBarState( final HueItem item )
    {
    }

    /**
     * Reports the toggle's checked state.
     */
    @Override
    public final boolean isLocked()
    {
        return this.toggle.isChecked();
    }

    /**
     * Checked gives 100 and unchecked gives 0; setBrightness(1) and setBrightness(100) both check
     * the toggle.
     */
    @Override
    public int getBrightness()
    {
        return this.toggle.isChecked() ? 100 : 0;
    }

    @Override
    public View getAsView()
    {
        return this;
    }

    public void setOnSeekBarChangeListener( final SeekBar.OnSeekBarChangeListener listener )
    {
    }

    public void setBrightness( final int brightness )
    {
        this.setChecked( brightness > 0 );
    }
    
    /**
     * Only the toggle is enabled or disabled, and isEnabled reads the state back from the toggle
     * rather than from this layout.
     */
    @Override
    public void setEnabled( final boolean enabled )
    {
        this.toggle.setEnabled( enabled );
    }
    
    @Override
    public boolean isEnabled()
    {
        return this.toggle.isEnabled();
    }

    /**
     * Reports every checked change, whatever caused it, and then resets touched so that the next
     * change made in code is reported as untouched.
     */
    @Override
    public void onCheckedChanged( final CompoundButton checkBox, final boolean checked )
    {
        this.brightnessChangedListener.onBrightnessChanged( this, false, this.touched, true );
        
        this.touched = false;
    }
    
    @Override
    public boolean onInterceptTouchEvent( final MotionEvent event )
    {
        // The flag is marked before the default handling, so it is already set when a tap later
        // flips the toggle and onCheckedChanged runs.
        this.markTouched( event );
        
        return super.onInterceptTouchEvent( event );
    }
    
    @Override
    public boolean onTouchEvent( final MotionEvent event )
    {
        this.markTouched( event );
        
        return super.onTouchEvent( event );
    }
    
    private void markTouched( final MotionEvent event )
    {
        if ( event.getActionMasked() == MotionEvent.ACTION_DOWN )
        {
            this.touched = true;
        }
    }
}
