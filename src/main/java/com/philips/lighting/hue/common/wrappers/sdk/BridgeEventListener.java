/*
 * Receives the portal client's bridge events, once BridgeSdkWrapper has registered it with the
 * shared ListenerRegistry, and turns them into changes on the owning wrapper plus tasks posted to
 * the wrapper's main-thread handler. Six of the eight handlers clear the wrapper's connecting
 * flag, so isConnecting reads false after an error, timeout, disconnect or connection result.
 * onResourceChanged is the one handler that replaces the wrapper's bridge and session. Follow-up
 * work runs later on the main looper, and posting is skipped when mainHandler is null.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.PortalTokenStore;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.BridgeConnection;

import java.util.ArrayList;
import java.util.List;

final class BridgeEventListener implements BridgeCallbacks {
    final BridgeSdkWrapper owner;

    BridgeEventListener(final BridgeSdkWrapper wrapper) {
        super();
        owner = wrapper;
    }

    @Override public final void onError(final int errorCode, final String errorMessage) {
        owner.connecting = false;
        if (owner.mainHandler != null) {
            // ErrorRunnable records connectionState 2 on the main thread and routes the code to
            // the matching listener.
            owner.mainHandler.post(new ErrorRunnable(this, errorCode, errorMessage));
        }
    }

    @Override public final void onResources(final ArrayList descriptors) {
        String message = "onBridgeDescriptorsReceived: size = " + descriptors.size();
        ViewUtils.noOpD();

        if (owner.mainHandler != null) {
            // The descriptor list goes to LightListCallbackTask as received; the connecting flag
            // is left as it is.
            owner.mainHandler.post(new LightListCallbackTask(this, descriptors));
        }
    }

    @Override public final void onResourcesUpdated(final List descs, final BridgeConnection resource) {
        // The portal client hands over its connection, a LightApi.
        final LightApi bridge = (LightApi) resource;
        owner.connecting = false;

        if (owner.mainHandler != null) {
            // The wrapper's bridge field is not changed here; the connection and the list travel
            // together in the posted task.
            owner.mainHandler.post(new PortalConnectTask(this, bridge, descs));
        }
    }

    @Override public final void onResourceChanged(final BridgeConnection resource) {
        final LightApi bridge = (LightApi) resource;
        String message = "onBridgeReceived: " + bridge.getRepository().getDevice().getName();
        ViewUtils.noOpD();

        owner.connecting = false;
        // State 1 is what consumeLastErrorCode reports next; connect2 resets it to 0 and
        // ErrorRunnable overwrites it with 2.
        owner.connectionState = 1;
        owner.bridge = bridge;
        owner.sdkSession = new NameValuePair();

        // The connection is mapped once, and that one Bridge supplies both the session fields
        // (name = username, value = device name) and the posted notification.
        final Bridge ll = BridgeSdkMapper.toBridge(bridge);

        owner.sdkSession.setName(ll.configuration.username);
        owner.sdkSession.setValue(ll.configuration.deviceName);
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new BridgeNotifyTask(this, ll));
        }
    }

    @Override public final void onConnected() {
        ViewUtils.noOpD();
        owner.connecting = false;
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new ManagerRefreshTask(this));
        }

        // Each static AppSettings access is preceded by getInstance. The value stored under
        // PortalDeviceIdentifier is the one the wrapper constructor passes to BridgeClient.create
        // on the next construction; after the username is saved as the unencrypted token, the
        // decrypted token and the PortalTokenStore token are blanked.
        AppSettings.getInstance(BridgeSdkWrapper.appContext);
        AppSettings.setUnencryptedPortalSdkToken(owner.portalSdk.getUsername());
        AppSettings.getInstance(BridgeSdkWrapper.appContext);
        final String deviceId = owner.portalSdk.getBridgeIp();
        AppSettings.store.putString("PortalDeviceIdentifier", deviceId);
        AppSettings.getInstance(BridgeSdkWrapper.appContext);
        AppSettings.setDecryptedPortalSdkToken("");
        PortalTokenStore.getInstance(BridgeSdkWrapper.appContext).setPortalToken("");
    }

    @Override public final void onDisconnected() {
        owner.connecting = false;
        ViewUtils.noOpD();
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new StatusNotifyTask(this));
        }
    }

    @Override public final void onMessage(final String url) {
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new OpenUrlTask(this, url));
        }
    }

    @Override public final void onTimeout() {
        owner.connecting = false;
        ViewUtils.noOpD();
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new DisconnectTask(this));
        }
    }
}
