/*
 * Recolors the text of a group's radio buttons each time the checked button changes. The checked
 * one gets UiDefaults.unsetId and every other child gets UiDefaults.grayColor.
 */
package com.philips.lighting.hue.helpers;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.philips.lighting.hue.prefs.UiDefaults;

final class RadioButtonColorListener implements RadioGroup.OnCheckedChangeListener
{
    @Override
    public final void onCheckedChanged( RadioGroup group, int checkedId )
    {
        int groupElementCount = group.getChildCount();
        
        for ( int i = 0; i < groupElementCount; i++ )
        {
            // Every child of the group must be a RadioButton, or this cast throws.
            RadioButton radioButton = (RadioButton)group.getChildAt( i );
            
            if ( radioButton.isChecked() )
            {
                radioButton.setTextColor( UiDefaults.unsetId );
            }
            else
            {
                radioButton.setTextColor( UiDefaults.grayColor );
            }
        }
    }
}
