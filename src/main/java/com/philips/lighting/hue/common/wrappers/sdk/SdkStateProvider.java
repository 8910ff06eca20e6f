/*
 * Exposes bridge availability, connection, bridge object, lights and groups; DEFAULT supplies an
 * unavailable placeholder implementation.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

public interface SdkStateProvider
{
    SdkStateProvider DEFAULT = new NullSdkStateProvider();

    boolean isAvailable();

    LightApi getBridgeConnection();

    Bridge getBridge();

    List getLights();

    List getGroups();
}
