/*
 * Runs on the main thread for each SDK error forwarded by BridgeEventListener.onError: it records
 * connectionState 2 on the wrapper, then routes the code to the portal listener or the connection
 * listener. Codes 101, 109 and 84 ask portal listeners for authentication and 51 reports a portal
 * failure. The other listed codes except 50 each trigger one connection-listener callback; 50 and
 * unlisted codes only leave the state at 2.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class ErrorRunnable implements Runnable {
    final BridgeEventListener owner;
    final int code;
    final String message;

    ErrorRunnable(final BridgeEventListener listener, final int code, final String message) {
        super();
        owner = listener;
        this.code = code;
        this.message = message;
    }

    @Override public final void run() {
        ViewUtils.noOpD();

        // Set before the switch, so consumeLastErrorCode reports 2 for every code, unlisted ones
        // included.
        owner.owner.connectionState = 2;
        switch (code) {
            case 101:
            case 109:
                ViewUtils.noOpD();
                owner.owner.portalCallbacks.onAuthenticationRequired();
                break;
            case 83:
                ViewUtils.noOpD();
                // Code 83 also clears the bridge and session first, so isAvailable is already
                // false when listeners get onScanStopped.
                owner.owner.resetState();
                owner.owner.connectionCallbacks.onScanStopped();
                break;
            case 82:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onUnauthorized();
                break;
            case 22:
            case 56:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onConnectionLost();
                break;
            case 27:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onStateRequested();
                break;
            case 81:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onConnectionStateSet();
                break;
            case 84:
                ViewUtils.noOpD();
                owner.owner.portalCallbacks.onAuthenticationRequired();
                break;
            case 102:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onSyncFinished();
                break;
            case 50:
                ViewUtils.noOpD();
                break;
            case 51:
                ViewUtils.noOpD();
                owner.owner.portalCallbacks.onConnectionFailed();
                break;
            case 1011:
                ViewUtils.noOpD();
                owner.owner.connectionCallbacks.onRequestFinished();
                break;
        }
    }
}
