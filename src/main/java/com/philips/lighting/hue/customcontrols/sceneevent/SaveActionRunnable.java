/*
 * Save action run from the toolbar: each run builds a new GeofenceSaver from the fragment and its
 * activity and saves the geofence event.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import com.philips.lighting.hue.actions.GeofenceSaver;

final class SaveActionRunnable implements Runnable
{
    final SaveActionItem item;
    
    SaveActionRunnable(final SaveActionItem item)
    {
        this.item = item;
    }
    
    @Override
    public final void run()
    {
        new GeofenceSaver(item.fragment, item.fragment.activity).saveGeofenceEvent();
    }
}
