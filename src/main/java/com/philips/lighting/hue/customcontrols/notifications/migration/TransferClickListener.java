/*
 * Click handler for the notification's transfer button: each click, whatever view is passed in,
 * asks the shared bridge migration manager to open the migration screen.
 */
package com.philips.lighting.hue.customcontrols.notifications.migration;

import android.view.View;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;

final class TransferClickListener implements View.OnClickListener
{
    final MigrateBridgeNotification notification;

    TransferClickListener(MigrateBridgeNotification migratebridgenotification)
    {
        notification = migratebridgenotification;
    }

    @Override
    public final void onClick(View view)
    {
        BridgeMigrationManager.getInstance().openMigrationScreen();
    }
}
