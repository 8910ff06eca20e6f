/*
 * Toolbar content for the geofencing panel that reads live state from its GeoFencingFragment on
 * every call. The footer text is the fragment's arriving or leaving title. The item is enabled
 * only while isModelReady holds, and its secondary action is a runnable that persists the
 * geofence, shown with a save icon.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.DefaultPopupContent;

final class SaveActionItem extends DefaultPopupContent
{
    
    final GeoFencingFragment fragment;
    
    SaveActionItem(final GeoFencingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final String getFooterText()
    {
        return fragment.title;
    }
    
    @Override
    public final boolean isEnabled()
    {
        return fragment.isModelReady();
    }
    
    @Override
    public final Runnable getSecondaryAction()
    {
        // Each call returns a new runnable bound to this item.
        return new SaveActionRunnable(this);
    }
    
    @Override
    public final Drawable getSecondaryIcon()
    {
        return fragment.getResources().getDrawable(R.drawable.ic_action_save);
    }
    
}
