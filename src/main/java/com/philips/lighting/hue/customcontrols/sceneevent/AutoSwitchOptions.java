/*
 * Toolbar popup content for an AutoSwitchFragment. The footer shows the fragment's caption, the
 * enabled state follows hasModel, and the secondary action is a save icon whose Runnable is a new
 * SaveAction on every call.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class AutoSwitchOptions extends DefaultPopupContent
{
    
    final AutoSwitchFragment owner;
    
    
    AutoSwitchOptions( AutoSwitchFragment owner )
    {
        super();
        this.owner = owner;
    }
    
    
    @Override
    public final String getFooterText()
    {
        return this.owner.caption;
    }
    
    
    @Override
    public final boolean isEnabled()
    {
        return this.owner.hasModel();
    }
    
    
    @Override
    public final Drawable getSecondaryIcon()
    {
        return this.owner.getResources().getDrawable( R.drawable.ic_action_save );
    }
    
    
    @Override
    public final Runnable getSecondaryAction()
    {
        return new SaveAction( this );
    }
    
}
