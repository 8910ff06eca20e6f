/*
 * Shows a select-scene button and two checkboxes, one for power-on and one for power-off, which
 * the owning screen reads and sets. The constructor inflates the layout, corrects each checkbox's
 * padding through DisplayUtils and applies the book font. After that, every accessor passes
 * straight through to the inflated widgets, so the layout must contain all three ids or the
 * accessors fail on a null widget.
 */
package com.philips.lighting.hue.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.imaging.DisplayUtils;

public class LegacySwitchView extends RelativeLayout
{
    private View selectSceneButton;
    
    private CheckBox onPowerOnCheckBox;
    
    private CheckBox onPowerOffCheckBox;
    
    @SuppressWarnings("unused")
    public LegacySwitchView( final Context context )
    {
        this( context, null );
    }
    
    public LegacySwitchView( final Context context, final AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }
    
    public LegacySwitchView( final Context context, final AttributeSet attrs, final int defaultStyle )
    {
        super( context, attrs, defaultStyle );
        
        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        inflater.inflate( R.layout.legacy_switch_layout, this );

        this.onPowerOnCheckBox = (CheckBox) this.findViewById( R.id.on_power_on );
        // Padding is corrected for each checkbox right after lookup, before the font pass over the
        // whole tree.
        DisplayUtils.adjustCheckBoxPadding( getContext(), this.onPowerOnCheckBox );
        this.onPowerOffCheckBox = (CheckBox) this.findViewById( R.id.on_power_off );
        DisplayUtils.adjustCheckBoxPadding( getContext(), this.onPowerOffCheckBox );
        this.selectSceneButton = this.findViewById( R.id.select_scene_btn );
        
        TypefaceHelper.applyBookFont( this ); // font
    }
    
    public void setOnSelectSceneOnClickListener( final View.OnClickListener listener )
    {
        this.selectSceneButton.setOnClickListener( listener );
    }
    
    /**
     * Sets the button's selected state, which any state-dependent drawable or colour on the button
     * reacts to.
     */
    public final void setSelectSceneSelected( final boolean state )
    {
        this.selectSceneButton.setSelected( state );
    }
    
    public final boolean isOnPowerOnChecked()
    {
        return this.onPowerOnCheckBox.isChecked();
    }
    
    public void setOnPowerOnChecked( final boolean checked )
    {
        this.onPowerOnCheckBox.setChecked( checked );
    }
    
    public final boolean isOnPowerOffChecked()
    {
        return this.onPowerOffCheckBox.isChecked();
    }
    
    public void setOnPowerOffChecked( final boolean checked )
    {
        this.onPowerOffCheckBox.setChecked( checked );
    }
}
