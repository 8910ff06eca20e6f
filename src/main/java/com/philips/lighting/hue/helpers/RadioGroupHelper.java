/*
 * Checks one button in a RadioGroup and restyles all of its buttons. Each child is enabled, and
 * its background and text colors are set to the full alpha held in enabledAlpha.
 */
package com.philips.lighting.hue.helpers;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioGroupHelper
{
    private static int enabledAlpha       = 0xFF;
    private static int disabledAlpha      = 0x64;
    
    
    
    public static int checkAndStyle( RadioGroup radioGroup, int itemId )
    {
        int alpha = enabledAlpha;
        
        RadioButton radioButton;
        
        if ( itemId != RadioGroup.NO_ID )
        {
            radioGroup.check( itemId );
        }
        else
        {
            // With NO_ID the first child gets checked, so the group needs at least one child.
            radioGroup.check( radioGroup.getChildAt( 0 ).getId() );
        }
        
        for ( int i = 0; i < radioGroup.getChildCount(); i++ )
        {
            radioButton = (RadioButton)radioGroup.getChildAt( i );
            
            radioButton.setEnabled( true );
            
            Drawable background = radioButton.getBackground();
            // mutate() keeps the alpha change on this button's drawable instead of on any state it
            // shares with other views.
            background.mutate().setAlpha( alpha );
            
            ColorStateList colorStateList = radioButton.getTextColors();
            radioButton.setTextColor( colorStateList.withAlpha( alpha ) );
        }
        
        // Returns the id that was passed in, so a NO_ID call still returns NO_ID even though the
        // first child is now checked.
        return itemId;
    }
    
    
    
    public static RadioGroup.OnCheckedChangeListener createCheckListener()
    {
        return new RadioButtonColorListener();
    }
}
