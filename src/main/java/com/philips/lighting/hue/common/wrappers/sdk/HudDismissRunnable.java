package com.philips.lighting.hue.common.wrappers.sdk;

final class HudDismissRunnable implements Runnable {
    final SideLoadUpdater owner;

    HudDismissRunnable(SideLoadUpdater myOwner) {
        owner = myOwner;
    }

    /**
     * Restarts the bridge's heartbeat after polling ends, ready or not.
     */
    @Override
    public final void run() {
        BridgeConnectionManager.getInstance().removeBridge();
    }
}
