/*
 * Single-method update callback. NO_OP supplies a shared instance that does nothing.
 */
package com.philips.lighting.hue.common.bridge;

public interface EventHandler {
    EventHandler NO_OP = new NoOpEventHandler();

    void onUpdate();
}
