/*
 * Builds the bridge software notification in one of two modes, fixed by the isUpdate flag at
 * construction: a firmware update, or a new software version. Title, message, interactivity and
 * readiness depend on that flag and on live state from the LightCacheManager and BridgeManager
 * singletons, so results can change between calls. Applicability needs the active bridge's
 * firmware update agreement plus a ready or running update. Its single action pairs
 * SoftwareUpdateClickListener with SoftwareUpdateCallable, and getCallback hands out a
 * SoftwareUpdateListener that re-evaluates importance on connection changes.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.List;

/**
 * {@link NotificationBuilder} which represents an available bridge software update.
 */
public final class SoftwareUpdateNotification extends NotificationBuilder {
    /**
     * Package visible so that SoftwareUpdateClickListener can choose its analytics label and
     * install path from it.
     */
    boolean isUpdate;


    /**
     * Initializes the notification for updating the local bridge firmware.
     *
     * @param context needed for strings
     * @param isUpdate whether the notification is shown for a software update instead of a new software version
     */
    public SoftwareUpdateNotification(final Context context, boolean isUpdate) {
        super(context);
        this.isUpdate = isUpdate;
    }

    @Override
    protected final String getTitle() {
        if (isUpdate) {
            return getString(R.string.TXT_PU_SoftwareUpdate_Caption);
        } else {
            return getString(R.string.TXT_SideBar_Message_NewSoftware_Caption);
        }
    }

    @Override
    protected final boolean isInteractive() {
        // Interactive only in update mode, and only until the app settings record the firmware
        // update notification as shown.
        return isUpdate
                && !AppSettings.getInstance(context).isFirmwareUpdateNotificationShown();
    }

    @Override
    protected final String getMessage() {

        UpdateState state = UpdateState.NOT_AVAILABLE;
        // The state stays NOT_AVAILABLE unless an update is ready or the mode is update. The
        // checks run in order, so UPDATING wins over any connection and a local connection wins
        // over a portal one.
        if (isUpdateReady() || isUpdate) {
            if (BridgeManager.getInstance().isUpdating()) {
                state = UpdateState.UPDATING;
            } else if (LightCacheManager.getInstance().isLocalConnected()) {
                state = UpdateState.AVAILABLE_LOCAL;
            } else if (LightCacheManager.getInstance().isPortalConnected()) {
                state = UpdateState.AVAILABLE_PORTAL;
            }
        }

        int stringId;
        switch (state) {
            case AVAILABLE_LOCAL:
                // Example: with a local connection, a ready cache and isUpdate false, the AtHome
                // HueDimmer text is chosen. With the cache not ready and isUpdate true, the plain
                // Sideloading text is chosen.
                boolean atHome = LightCacheManager.getInstance().isCacheReady();
                if (atHome && !isUpdate) {
                    stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_AtHome_HueDimmer;
                } else if (atHome && isUpdate) {
                    stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_AtHome_Sideloading_HueDimmer;
                } else if (!atHome && isUpdate) {
                    stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_AtHome_Sideloading;
                } else {
                    stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_AtHome;
                }
                break;
            // NOT_AVAILABLE shares the Away text with a portal-only connection, so there is no
            // separate not-available text.
            case NOT_AVAILABLE:
            case AVAILABLE_PORTAL:
                stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_Away;
                break;
            case UPDATING:
                stringId = R.string.TXT_SideBar_Message_NewSoftware_Text_Upgrading;
                break;
            default:
                stringId = R.string.TXT_SideBar_Message_Empty_Text;
                break;
        }
        return getString(stringId);
    }

    @Override
    protected final boolean isApplicable(final ObjectMetadata data) {
        // The agreement is checked first, so without it the notification never applies, even while
        // an update runs. For example, agreement true, not ready and updating true gives true.
        return getAgreement() && (isUpdateReady() || BridgeManager.getInstance().isUpdating());
    }

    private static Boolean getAgreement() {
        // The active bridge is looked up on each call, and the Boolean field is returned as is for
        // the callers to unbox.
        return LightCacheManager.getInstance().getActiveBridge().configuration.firmwareUpdateAgreement;
    }

    @Override
    protected final String getApplicabilityMessage() {
        // Without the agreement the text asks the user to agree to updates; otherwise the general
        // applicability text is used.
        return !getAgreement() ? getString(R.string.TXT_SideBar_Message_NewSoftware_AgreeUpdate)
                : getString(R.string.TXT_SideBar_Message_NewSoftware_Applicability);
    }

    @Override
    protected final Presenter getCallback() {
        // A new listener is created per call, bound to this notification for re-evaluation.
        return new SoftwareUpdateListener(this);
    }

    @Override
    protected final List<NotificationAction> getActions(final ObjectMetadata data) {
        return listOf(new NotificationAction(getString(R.string.TXT_SideBar_Message_NewSoftware_Upgrade), new SoftwareUpdateClickListener(this, data),
                new SoftwareUpdateCallable(this)));
    }

    final boolean isUpdateReady() {
        boolean bridgeReady;
        // In update mode, readiness is the cache's bridge-ready flag. Otherwise the active
        // bridge's update state must equal UPDATE_READY_FOR_INSTALL from the pojos package, not
        // this package's UpdateState.
        if (isUpdate) {
            bridgeReady = LightCacheManager.getInstance().isBridgeReady();
        } else {
            bridgeReady = com.philips.lighting.hue.common.pojos.UpdateState.UPDATE_READY_FOR_INSTALL.equals(LightCacheManager.getInstance().getActiveBridge().configuration.updateState);
        }
        return bridgeReady;
    }
}
