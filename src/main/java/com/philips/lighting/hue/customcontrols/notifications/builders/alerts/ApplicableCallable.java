/*
 * Wraps one builder and one metadata object so the builder's isApplicable answer for that metadata
 * is computed only when call() runs, and is returned boxed as a Boolean.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import java.util.concurrent.Callable;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class ApplicableCallable implements Callable
{
    
    final TimedNotificationBuilder owner;
    final ObjectMetadata           metadata;
    
    ApplicableCallable(TimedNotificationBuilder timednotificationbuilder, ObjectMetadata objectmetadata)
    {
        super();
        owner = timednotificationbuilder;
        metadata = objectmetadata;
    }
    
    @Override
    public final Object call()
    {
        return owner.isApplicable(metadata);
    }
}
