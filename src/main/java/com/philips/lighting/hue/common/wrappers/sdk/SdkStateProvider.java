package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.c_2;
import com.philips.lighting.hue.common.pojos.Bridge;

import java.util.List;

public interface SdkStateProvider
{
    /**
     * Shared placeholder used when no SDK state exists; isAvailable() returns false.
     */
    SdkStateProvider DEFAULT = new NullSdkStateProvider();

    boolean isAvailable();

    c_2 getBridgeConnection();

    Bridge getBridge();

    List getLights();

    List getGroups();
}
