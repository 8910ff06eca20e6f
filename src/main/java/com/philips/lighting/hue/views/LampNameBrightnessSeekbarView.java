/*
 * Builds one light row and routes its clicks. The constructor picks a layout from the lux setting
 * and the orientation, looks up the row's parts, and replaces the contents of the slider frame
 * with a new BrightnessSeekBarsWrapperView. It then registers this view as the click listener on
 * the name, icon, chevron, unreachable icon and containers. onClick reports a disabled tap, shows
 * the unreachable notice, calls the chevron listener, or flips the toggle. attachLight stores the
 * Light as the toggle's tag, and the enabled flag set by setEnabled gates every click.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ChevronClickListener;
import com.philips.lighting.hue.adapters.DisabledClickListener;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarsWrapperView;
import com.philips.lighting.hue.customcontrols.picker.listeners.SeekBarTouchListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

import java.util.Map;

/**
 * @description <p>
 *              The single view representing a light in the application.
 *              This is a custom vertical layout containing: </br>
 *              <ul>
 *              <li>A lamp icon</li>
 *              <li>A lamp name (or group name)</li>
 *              <li>A toggle button setting this lamp as active</li>
 *              <li>An integrated brightness slider element</li>
 *              </ul>
 *              </p>
 */

public class LampNameBrightnessSeekbarView extends LampNameBrightnessSeekbar implements View.OnClickListener
{
    /**
     * Holds the last setEnabled value; while it is false, onClick only notifies
     * disabledItemClickListener.
     */
    boolean enabled = true;
    
    private ImageView chevronView;
    
    private BrightnessSeekBarsWrapperView brightnessSeekBar;
    
    private ImageView lampIconView;
    
    private ImageView unreachableLampView;
    
    private TextView nameView;
    
    private ToggleButton toggle;

    /**
     * May stay null; onClick checks it before calling it.
     */
    DisabledClickListener disabledItemClickListener;

    /**
     * onClick calls this without a null check, so it must be set before a clickable chevron can be
     * tapped.
     */
    private ChevronClickListener chevronClickListener;
    
    /**
     * Lets the caller veto the chevron; attachLight ANDs this with the light being a multi-light
     * source.
     */
    private boolean chevronCanBeEnabled = true;
    
    /**
     * The group whose layout transitions setContentVisible switches on or off.
     */
    private ViewGroup topContainer;
    
    public LampNameBrightnessSeekbarView( final Context context )
    {
        this( context, null );
    }

    public LampNameBrightnessSeekbarView( final Context context, final AttributeSet attrs )
    {
        super( context, attrs );
        
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // the lux layout is used outside portrait mode
        if ( ColorUtils.isLuxLayoutEnabled() && !ViewUtils.isPortrait( context ) )
        {
            inflater.inflate( R.layout.light_name_brightness_seek_bar_vertical_layout_lux, this );
        }
        else
        {
            inflater.inflate( R.layout.light_name_brightness_seek_bar_vertical_layout, this );
        }
        this.topContainer = (ViewGroup) this.findViewById( R.id.light_name_brightness_seek_bar_top );

        // If the inflated layout has no top container, the root is used instead, so
        // setContentVisible always gets a non-null group.
        if(this.topContainer == null)
        {
            this.topContainer = (ViewGroup) this.findViewById(R.id.light_name_brightness_seek_bar_root);
        }

        this.toggle = (ToggleButton) this.findViewById( R.id.toggle );
        
        this.nameView = (TextView) this.findViewById( R.id.bridge_items_name );
        this.nameView.setOnClickListener( this );
        
        this.lampIconView = (ImageView) this.findViewById( R.id.lamp_icon );
        this.lampIconView.setOnClickListener( this );
        
        final ImageView chevron = (ImageView) findViewById( R.id.navigation_chevron );
        this.chevronView = chevron;
        // The chevron is optional in the layout; setChevronVisible checks for it again.
        if(this.chevronView != null)
        {
            this.chevronView.setOnClickListener( this );
        }
        
        // The seek bar is created in code rather than read from the layout, and it starts in the
        // active colour.
        this.brightnessSeekBar = new BrightnessSeekBarsWrapperView( context );
        this.brightnessSeekBar.setRightColor( this.getResources().getColor( R.color.seekbar_color_active ) );

        this.unreachableLampView = (ImageView) this.findViewById( R.id.unreachable_lamp );
        this.unreachableLampView.setOnClickListener( this );
        
        // touchListener is declared further down, but Java runs all field initialisers before the
        // constructor body, so it is already set here.
        this.brightnessSeekBar.setOnTouchDelegateListener( this.touchListener );
        
        this.findViewById( R.id.light_name_brightness_seek_bar_root ).setOnClickListener( this );
        
        final View topBuutonView = this.findViewById( R.id.light_name_brightness_seek_bar_top );
        // Not every layout has a separate top container, so this listener is attached only when
        // the view exists.
        if ( topBuutonView != null )
        {
            topBuutonView.setOnClickListener( this );
        }
        // Removes any children of the slider frame so that the frame holds only the new seek bar,
        // which is then shown at once.
        final FrameLayout brightnessSliderLayout = (FrameLayout) this.findViewById( R.id.brightness_slider_layout );
        brightnessSliderLayout.removeAllViews();
        brightnessSliderLayout.addView( this.brightnessSeekBar );
        this.brightnessSeekBar.show();
        
        TypefaceHelper.applyBookFont( this ); // font
    }

    public ImageView getUnreachableLampImage()
    {
        return this.unreachableLampView;
    }

    public BrightnessControl getBrightnessSeekBar()
    {
        return this.brightnessSeekBar;
    }

    public void setLampName( final String text )
    {
        this.nameView.setText( text );
    }

    public void setLampIcon( final Drawable icon )
    {
        this.lampIconView.setImageDrawable( icon );
    }

    public void setSeekBarTouchListener( final SeekBarTouchListener listener )
    {
        this.brightnessSeekBar.setSeekBarTouchListener( listener );
    }

    public void setChecked( final boolean checked )
    {
        this.toggle.setChecked( checked );
    }

    /**
     * Stores the flag for onClick and passes it to this view and the seek bar. For example, false
     * gives an alpha of 0.25 and true restores 1.
     */
    @Override
    public void setEnabled( final boolean state )
    {
        this.enabled = state;

        super.setEnabled( state );

        this.brightnessSeekBar.setEnabled( state );
        
        // only seekbar is 'enabled', whole view must change alpha
        
        ViewUtils.setViewAlpha( this, state ? 1f : 0.25f );
    }

    /**
     * Unlike setEnabled, this only shows or hides and enables the seek bar; the enabled field and
     * the row alpha stay as they are.
     */
    public void setThumbEnabled( final boolean state )
    {
        if ( state )
        {
            this.brightnessSeekBar.show();
        }
        else
        {
            this.brightnessSeekBar.hide();
        }

        this.brightnessSeekBar.setEnabled( state );
    }

    /**
     * Recolours only the right part of the seek bar; the enabled state is not touched.
     */
    public final void setSeekBarActive( final boolean active )
    {
        final int backgroundColor = active ? this.getResources().getColor( R.color.seekbar_color_active ) : this
                .getResources().getColor( R.color.seekbar_color_not_active );

        this.brightnessSeekBar.setRightColor( backgroundColor );
    }

    public void setOnCheckedChangeListener( final CompoundButton.OnCheckedChangeListener listener )
    {
        this.toggle.setOnCheckedChangeListener( listener );
    }
    
    /**
     * light must be non-null. For example, a MULTI_LIGHT_SOURCE light with chevronCanBeEnabled
     * true shows the chevron, while any other kind, or a veto, makes the chevron invisible and
     * unclickable.
     */
    public final void attachLight( final Light light )
    {
        this.toggle.setTag( light ); // enables client retrieval of light
        final boolean hasChevron = this.chevronCanBeEnabled && ( light.getLightKind() == LightKind.MULTI_LIGHT_SOURCE );
        this.setChevronVisible( hasChevron );
    }
    
    /**
     * Returns null before attachLight is called; the cast fails if some other object was set as
     * the toggle's tag.
     */
    public Light getAttachedLight()
    {
        return (Light) this.toggle.getTag();
    }
    
    /**
     * Affects only later attachLight calls; the chevron's current visibility is not changed.
     */
    public void setChevronCanBeEnabled( final boolean enabled )
    {
        this.chevronCanBeEnabled = enabled;
    }
    
    public final void setChevronVisible( final boolean visible )
    {
        if ( this.chevronView != null )
        {
            // INVISIBLE keeps the chevron's space, so the rest of the row does not shift.
            this.chevronView.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
            this.chevronView.setClickable( visible );
        }
    }
    
    public void setCanBeOff( final boolean canBeOff )
    {
        this.brightnessSeekBar.setCanBeOff( canBeOff );
    }
    
    /**
     * Transitions are switched before the toggle changes, so the change animates only when animate
     * is true. Visibility is written only when it differs, which avoids a needless transition.
     */
    public final void setContentVisible( final boolean visible, final boolean animate )
    {
        ViewUtils.setLayoutTransitionEnabled( this.topContainer, animate );
        
        final int toggleVisibility = visible ? View.VISIBLE : View.GONE;
        
        if ( ( this.toggle != null ) && ( this.toggle.getVisibility() != toggleVisibility ) )
        {
            this.toggle.setVisibility( toggleVisibility );
        }
    }
    
    /**
     * A checkable row shows the toggle and any other row hides it, always without animation.
     */
    public void setIsCheckable( final boolean checkable )
    {
        this.setContentVisible( checkable, false );
    }

    public ToggleButton getToggle()
    {
        return this.toggle;
    }

    @Override
    public void onClick( final View view )
    {
        // While disabled, every click stops here; the only effect is the optional disabled-item
        // callback.
        if ( !this.enabled )
        {
            if ( this.disabledItemClickListener != null )
            {
                this.disabledItemClickListener.onDisabledItemClick();
            }

            return;
        }
            
        switch ( view.getId() )
        {
        case R.id.unreachable_lamp:
            // Logs an analytics event and then shows the unreachable notice.
            AppAnalytics.getInstance().logEvent( "App_UnreachableIconTapped", (Map) null );
            NotificationFacade.show( NotificationType.FB_UNREACHABLE );
            break;
        case R.id.navigation_chevron:
            this.chevronClickListener.onChevronClick();
            break;
            // Taps on the icon, the name or the containers act like a tap on the toggle, but only
            // while the toggle is visible. setChecked then fires the toggle's change listener.
            case R.id.lamp_icon:
            case R.id.bridge_items_name:
            case R.id.light_name_brightness_seek_bar_top:
            case R.id.light_name_brightness_seek_bar_root:
            // checked
            if ( this.toggle.getVisibility() == View.VISIBLE )
            {
                this.toggle.setChecked( !this.toggle.isChecked() ); // toggle
            }
            break;
        }
    }

    public void setDisabledItemClickListener( final DisabledClickListener listener )
    {
        this.disabledItemClickListener = listener;
    }

    public void setChevronClickListener( final ChevronClickListener listener )
    {
        this.chevronClickListener = listener;
    }

    /**
     * Built with this view and handed to the seek bar as its touch delegate in the constructor.
     */
    private final OnTouchListener touchListener = new SeekbarDisableTouchListener(this);

    /**
     * Goes straight to the seek bar, so the enabled field and the row alpha stay unchanged.
     */
    @Override
    public void setBrightnessSeekBarEnabled( final boolean state )
    {
        this.getBrightnessSeekBar().setEnabled( state );
    }
}
