/*
 * Runnable, posted by HudNotifier to the main thread, that reads display options from a
 * notification's extras. It packs them into HudParams and shows the HUD popup matching the
 * notification status.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import android.os.Bundle;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.dialogs.HudParams;
import com.philips.lighting.hue.navigation.PopupManager;

final class HudDispatchTask
        implements Runnable {
    final ObjectMetadata notification;

    final HudNotifier notifier;

    HudDispatchTask( HudNotifier notifier, ObjectMetadata notification ) {
        this.notifier = notifier;
        this.notification = notification;
    }

    @Override
    public final void run() {
        boolean progressBarType;
        long progressBarDuration;
        int resourceId;
        boolean dim;

        Bundle extras = notification.extras;
        // Defaults differ by path. With extras, a missing duration falls back to 10000 ms; without
        // extras the duration is 0. Dim defaults to true and the title resource to 0 on both
        // paths.
        if ( extras != null ) {
            dim = extras.getBoolean( "HUD_DIM_BEHIND", true );
            resourceId = extras.getInt( "HUD_CUSTOM_TITLE_RESOURCE", 0 );
            progressBarType = extras.getBoolean( "HUD_NOTIFICATION_PROGRESS_BAR_TYPE", false );
            progressBarDuration = extras.getLong( "HUD_NOTIFICATION_PROGRESS_BAR_DURATION", 10000L );
        } else {
            dim = true;
            resourceId = 0;
            progressBarType = false;
            progressBarDuration = 0L;
        }

        // The progress bar type is passed on as 0 or 1
        int progressBarMode = progressBarType ? 1 : 0;
        HudParams params = new HudParams( dim, progressBarMode, progressBarDuration );

        switch ( notification.status ) {
        case HUD_CHANNEL_CHANGING:
            PopupManager.getInstance().showChannelChanging( params );
            break;
        case HUD_CONNECTING:
            PopupManager.getInstance().showConnecting( params );
            break;
        case HUD_DELETING:
            PopupManager.getInstance().showDeleting( params );
            break;
        // Localizing takes neither the params nor the title resource.
        case HUD_LOCALIZING:
            PopupManager.getInstance().showLocating();
            break;
        case HUD_MIGRATION:
            PopupManager.getInstance().showMigrating( params );
            break;
        // Only saving passes on the custom title resource, 0 when none was given.
        case HUD_SAVING:
            PopupManager.getInstance().showSaving( params, resourceId );
            break;
        case HUD_SEARCHING:
            PopupManager.getInstance().showSearching( params );
            break;
        case HUD_UPDATING:
            PopupManager.getInstance().showUpdating( params );
            break;
        // Any other status shows nothing, though the params were still built.
        default:
            break;
        }
    }
}
