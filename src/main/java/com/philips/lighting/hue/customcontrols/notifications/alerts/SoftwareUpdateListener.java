package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateListener;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.callbacks.Callback;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

/**
 * {@link Presenter} which refreshes the software update notification on bridge and connection changes.
 */
public final class SoftwareUpdateListener extends Presenter implements BridgeStateListener, Callback {

    final SoftwareUpdateNotification owner;

    /**
     * Creates an updater which listens to bridge and connection changes.
     *
     * @param owner the notification to re-evaluate
     */
    public SoftwareUpdateListener(final SoftwareUpdateNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onLevelChanged(final NotificationMessage message) {
        super.onLevelChanged(message);

        // Registers for connection changes and bridge state changes on every level change.
        ConnectionListeners.getInstance().addListener(this);
        LightCacheManager.getInstance().addStateListener(this);
    }

    // Refreshes on local bridge changes
    @Override
    public final void onBridgeChanged(final Bridge localBridge) {
        // Any local bridge change refreshes the notification without re-checking applicability.
        notifyListener();
    }

    @Override
    public final void onNoChange() {
        // Intentionally blank
    }

    // Re-evaluates the notification once and stops listening to connection changes
    @Override
    public final void invoke() {
        // Without a bound listener nothing is re-evaluated, but the connection listener is still
        // removed.
        if (this.listener != null) {
            // Passing null is fine because SoftwareUpdateNotification.isApplicable does not read
            // its data argument.
            this.listener.important = owner.isApplicable(null);
            notifyListener();
        }

        // Only the connection listener is removed; the bridge state listener stays registered.
        ConnectionListeners.getInstance().removeListener(this);
    }

    @Override
    public final void reset() {
        super.reset();

        // As in invoke, reset removes the connection listener and the bridge state listener.
        ConnectionListeners.getInstance().removeListener(this);
        LightCacheManager.getInstance().removeStateListener(this);
    }
}
