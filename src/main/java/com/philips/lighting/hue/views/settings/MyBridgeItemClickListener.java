/*
 * Dispatches taps on a bridge view's options list. When bridge options are usable, the tapped
 * row's settings item is looked up in the view's options adapter and routed to one callback of the
 * view's events listener. Timezone and channel change first require the active bridge to support
 * them, and migration requires the current bridge to be unmigrated; otherwise a notification is
 * shown instead. When options are unusable a notice is shown, and in both cases the keyboard is
 * hidden afterwards.
 */
package com.philips.lighting.hue.views.settings;

import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.scene.settings.SettingsItem;

final class MyBridgeItemClickListener implements AdapterView.OnItemClickListener {
    /** Constructor that keeps a reference to the owning view. */
    MyBridgeItemClickListener(final MyBridgeView theView) {
        this.myBridgeView = theView;
    }

    /** The view this listener belongs to. */
    private final MyBridgeView myBridgeView;

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
        if (MyBridgeView.canUseBridgeOptions()) {
            // arg2 is the tapped position; the cast assumes every row of the options adapter is a
            // SettingsItem.
            final SettingsItem item = (SettingsItem) this.myBridgeView.optionsAdapter.getItem(arg2);
            // Each item goes to a fixed events-listener callback whose name does not describe the
            // item, for example CHECK_FOR_UPDATES calls onCancel; this switch alone defines that
            // pairing.
            switch (item) {
            case CHECK_FOR_UPDATES:
                this.myBridgeView.eventsListener.onCancel();
                break;
            case CLEAN_UP:
                this.myBridgeView.eventsListener.onOpen();
                break;
            case NETWORK_SETTINGS:
                this.myBridgeView.eventsListener.onClose();
                break;
            case TIMEZONE:
                // The null check covers having no active bridge before the capability is asked;
                // without support the user is told new bridge software is required.
                if (LightCacheManager.getInstance().getActiveBridge() != null && LightCacheManager.getInstance().getActiveBridge().supportsTimeZone()) {
                    this.myBridgeView.eventsListener.onStart();
                } else {
                    NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
                }
                break;
            case CHANNEL_CHANGE:
                if (LightCacheManager.getInstance().getActiveBridge() != null && LightCacheManager.getInstance().getActiveBridge().supportsChannelChange()) {
                    this.myBridgeView.eventsListener.onStop();
                } else {
                    NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
                }
                break;
            case MIGRATE_BRIDGE:
                // Migration proceeds only for a bridge not yet migrated; otherwise a migration
                // notification is shown instead.
                if (BridgeMigrationManager.getInstance().isCurrentUnmigrated()) {
                    this.myBridgeView.eventsListener.onDone();
                } else {
                    NotificationFacade.show(NotificationType.FB_BR2BR_MIGRATION_APPLICABLE);
                }
                break;
            default:
                break;
            }
        } else {
            MyBridgeView.showBridgeOptionsUnavailable();
        }
        // Runs after both branches, so the keyboard is dismissed even when the tap triggered
        // nothing.
        this.myBridgeView.hideKeyboard();
    }
}
