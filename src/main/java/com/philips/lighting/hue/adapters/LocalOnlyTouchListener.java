/*
 * Blocks editing of an option field while LightCacheManager reports no local connection. On the
 * press-down event it shows the local-only notification and consumes the touch, so the field does
 * not get focus from it.
 */
package com.philips.lighting.hue.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class LocalOnlyTouchListener implements android.view.View.OnTouchListener
{
    final EditableOptionAdapter adapter;

    LocalOnlyTouchListener(EditableOptionAdapter adapterIn)
    {
        adapter = adapterIn;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        boolean flag = false;
        // Editing is only allowed while connected locally
        if(event.getAction() == MotionEvent.ACTION_DOWN && !LightCacheManager.getInstance().isLocalConnected())
        {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
            flag = true;
        }
        // Other actions, and any touch while locally connected, return false and reach the field
        // as usual.
        return flag;
    }
}
