/*
 * Carries the group name and id list for one removal; DeleteSuccessAction passes both fields to
 * the filter's deleteSensorRules.
 */
package com.philips.lighting.hue.views.devices;

import java.util.List;

final class RemovalRequest {
    final DeviceListAdapter adapter;
    public String groupName;
    public List deviceNames;

    RemovalRequest(final DeviceListAdapter adapter, final String groupName, final List deviceNames) {
        this.adapter = adapter;
        this.groupName = groupName;
        this.deviceNames = deviceNames;
    }
}
