/*
 * Turns the status carried by an object's metadata into the popup to show, giving PopupType.NONE
 * both for null metadata and for any status it does not map.
 */
package com.philips.lighting.hue.customcontrols.notifications;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.navigation.PopupType;

/**
 * Utility for mapping from {@link NotificationType} to {@link PopupType}
 */
public final class NotificationTypeMapper {

    public static PopupType toNotificationType(ObjectMetadata metadata) {
        // Null metadata is treated as UNKNOWN, which reaches the default branch, so the caller
        // gets NONE rather than an exception.
        NotificationType notificationType = metadata == null ? NotificationType.UNKNOWN : metadata.status;
        PopupType type = PopupType.NONE;
        switch (notificationType) {
        case HUD_CONNECTING:
            type = PopupType.HUD_CONNECTING;
            break;
        case HUD_UPDATING:
            type = PopupType.HUD_UPDATING;
            break;
        case HUD_DELETING:
            type = PopupType.HUD_DELETING;
            break;
        case HUD_SEARCHING:
            type = PopupType.HUD_SEARCHING;
            break;
        case HUD_LOCALIZING:
            type = PopupType.HUD_LOCALIZING;
            break;
        case PU_LAST_USED_BRIDGE_RETRY:
            type = PopupType.PU_LAST_USED_BRIDGE_RETRY;
            break;
        // Two statuses map to popups with a different name: BRIDGE_NOT_FOUND becomes
        // PU_SEARCH_RETRY and SBM_NEW_FIRMWARE becomes PU_SOFTWARE_READY_TO_UPGRADE; every other
        // mapped status keeps its own name.
        case BRIDGE_NOT_FOUND:
            type = PopupType.PU_SEARCH_RETRY;
            break;
        case SBM_NEW_FIRMWARE:
            type = PopupType.PU_SOFTWARE_READY_TO_UPGRADE;
            break;
        case PU_PORTAL_CONNECTION_LOST:
            type = PopupType.PU_PORTAL_CONNECTION_LOST;
            break;
        case PU_PUSHLINK_RETRY:
            type = PopupType.PU_PUSHLINK_RETRY;
            break;
        case HUD_MIGRATION:
            type = PopupType.HUD_MIGRATION;
            break;
        case HUD_SAVING:
            type = PopupType.HUD_SAVING;
            break;
        case HUD_CHANNEL_CHANGING:
            type = PopupType.HUD_CHANNEL_CHANGING;
            break;
        // Any other status, UNKNOWN included, leaves type at its initial NONE.
        default:
            break;
        }
        return type;
    }
}
