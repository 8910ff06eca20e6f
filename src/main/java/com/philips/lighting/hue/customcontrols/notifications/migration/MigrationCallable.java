/*
 * Callable attached to the transfer action that reports, as a Boolean, whether the migration
 * notification still applies, by calling isApplicable with null metadata.
 */
package com.philips.lighting.hue.customcontrols.notifications.migration;

import java.util.concurrent.Callable;

final class MigrationCallable implements Callable
{
    final MigrateBridgeNotification notification;

    MigrationCallable(MigrateBridgeNotification migratebridgenotification)
    {
        notification = migratebridgenotification;
    }

    @Override
    public final Object call()
    {
        return Boolean.valueOf(notification.isApplicable(null));
    }
}
