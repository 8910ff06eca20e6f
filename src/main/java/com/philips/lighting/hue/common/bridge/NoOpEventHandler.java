/*
 * Implements EventHandler with an onUpdate that ignores every call, and backs EventHandler.NO_OP.
 */
package com.philips.lighting.hue.common.bridge;

final class NoOpEventHandler implements EventHandler {
    NoOpEventHandler() {
    }

    @Override
    public final void onUpdate() {
    }
}
