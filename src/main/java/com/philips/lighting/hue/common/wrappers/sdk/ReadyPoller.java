/*
 * One readiness check; counter is the zero-based poll attempt index.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import java.io.IOException;

public interface ReadyPoller {
    boolean isReady(int counter) throws IOException;
}
