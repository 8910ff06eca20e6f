package com.philips.lighting.hue.common.wrappers.sdk;

final class HudDismissRunnable implements Runnable {
    final SideLoadUpdater owner;

    HudDismissRunnable(SideLoadUpdater myOwner) {
        owner = myOwner;
    }

    /**
     * Drops the bridge connection after polling ends, ready or not.
     */
    @Override
    public final void run() {
        BridgeConnectionManager.getInstance().removeBridge();
    }
}
