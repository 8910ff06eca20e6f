/*
 * Serves as the click listener for the single action built by TimedNotificationBuilder.getActions.
 * It captures the builder and metadata at build time, and each click passes the metadata's extras
 * to performAction.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.view.View;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class PerformActionClickListener implements View.OnClickListener
{
    
    final TimedNotificationBuilder owner;
    final ObjectMetadata           metadata;
    
    PerformActionClickListener(TimedNotificationBuilder timednotificationbuilder, ObjectMetadata objectmetadata)
    {
        super();
        owner = timednotificationbuilder;
        metadata = objectmetadata;
    }
    
    @Override
    public final void onClick(View view)
    {
        owner.performAction(metadata.extras);
    }
}
