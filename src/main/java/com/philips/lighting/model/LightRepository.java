package com.philips.lighting.model;

import java.util.List;
import java.util.Map;

/**
 * What the app knows of one bridge: its configuration and its resources, keyed by identifier.
 */
public interface LightRepository
{
    List getLightList();

    Device2 getDevice();

    Map getGroupMap();

    Map getSensorMap();

    /** Sensors that are configured: with ready set, those ready for use, else those still not ready. */
    List getConfiguredSensors(boolean ready);

    Map getLightMap();

    List getGroupList();

    Map getSceneMap();

    Map getRuleMap();

    Map getScheduleMap();

    List getResourceLinkList();

    Map getResourceLinkMap();

    List getRuleList();

    List getActiveSensors();
}
