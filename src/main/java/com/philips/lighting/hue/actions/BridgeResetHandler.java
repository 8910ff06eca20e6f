package com.philips.lighting.hue.actions;

import android.os.Bundle;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class BridgeResetHandler implements Transformer {

    @Override
    public final Object transform(Object obj) {
        return handle((Bridge) obj);
    }

    /**
     * Performs the appropriate action based on whether or not the "reset" popup should be shown or dismissed,
     * only if the app's databases are ready.
     * @param bridge {@link Bridge} to apply the event to.
     */
    public static Void handle(Bridge bridge) {
        if (!DatabaseManager.getInstance().isReady()) {
            return null;
        }

        // A reset is assumed when the bridge reports it is not linked while the portal connection
        // is up.
        boolean wasBridgeReset = !bridge.configuration.isPortalConnected.booleanValue() && LightCacheManager.getInstance().isPortalConnected();
        String uniqueIdentifier = bridge.configuration.bridgeId;

        // An active reset notification, if there is one, decides whether a new one is shown.
        ObjectMetadata data = NotificationFacade.getHistory().findFirstByType(NotificationType.SBM_BRIDGE_RESET);
        if (wasBridgeReset) {
            // Prevents a duplicate popup for the same bridge; a different bridge id shows a new
            // popup.
            if (data == null || !isSameBridge(data, uniqueIdentifier)) {
                Bundle bundle = new Bundle();
                // isSameBridge reads these extras back, so the keys must match.
                bundle.putString("BRIDGE_IDENTIFIER", uniqueIdentifier);
                bundle.putBoolean("WAS_BRIDGE_RESET", true);
                NotificationFacade.showWithExtras(NotificationType.SBM_BRIDGE_RESET, bundle);
                BridgeResetHandler.class.getSimpleName();
                ViewUtils.logDebug();
            }
        } else {
            // When there is no reset, any active popup is dismissed; a null one is ignored.
            dismissBridgeReset(data);
        }

        return null;
    }

    /**
     * Checks whether or not the bridge with the given notification is the same as the one with the given identifier.
     * If anything goes wrong, the bridge reset popup is dismissed instead.
     * @param data {@link ObjectMetadata} the bridge reset notification's metadata.
     * @param uniqueIdentifier {@link String} a unique identifier for the bridge.
     * @return {@code true} if the bridge with the given identifier is the same as the one with the notification's data attached.
     */
    private static boolean isSameBridge(ObjectMetadata data, String uniqueIdentifier) {
        // If extras is null, the lookup below throws; that exception is caught and counted as a
        // mismatch.
        Bundle bundle = data.extras;

        try {
            String identifier = bundle.getString("BRIDGE_IDENTIFIER");
            return identifier != null && identifier.equals(uniqueIdentifier);
        } catch (RuntimeException e) {
            // Returning false here makes handle show a fresh popup after the old one is dismissed.
            dismissBridgeReset(data);
            return false;
        }
    }

    /**
     * Dismisses the bridge reset popup.
     * @param data {@link ObjectMetadata} the metadata object to be forwarded to the notification system.
     */
    private static void dismissBridgeReset(ObjectMetadata data) {
        if (data != null) {
            BridgeResetHandler.class.getSimpleName();
            ViewUtils.logError();
            NotificationFacade.dispatch(data);
        }
    }

}
