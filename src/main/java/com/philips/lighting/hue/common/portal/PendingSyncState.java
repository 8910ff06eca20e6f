/*
 * Mutable holder for a portal status, detail text and input stream.
 */
package com.philips.lighting.hue.common.portal;

import java.io.InputStream;

public final class PendingSyncState {
    PortalStatus state = PortalStatus.NONE;
    String detail = null;
    InputStream stream = null;
}
