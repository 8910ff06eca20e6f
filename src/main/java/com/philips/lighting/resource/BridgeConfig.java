/*
 * Each default method reads a bridge configuration value straight from the fields of the Device2
 * that implements this interface, cast through self(). Any other implementer fails with a
 * ClassCastException on its first call.
 */
package com.philips.lighting.resource;

import com.philips.lighting.model.Device2;

/**
 * A bridge configuration. Every model Device2 is one.
 */
public interface BridgeConfig {
    default Boolean getDhcp() {
        return self().dhcp;
    }

    default Boolean getLinkButton() {
        // A missing link-button value reads as FALSE, never null.
        return self().linkButton != null ? self().linkButton : Boolean.FALSE;
    }

    default String getMacAddress() {
        return self().macAddress;
    }

    default String getUsername() {
        return self().username;
    }

    default Integer getZigbeeChannel() {
        return self().zigbeeChannel;
    }

    default String getModelId() {
        return self().model;
    }

    default String getDateTime() {
        return self().dateTime;
    }

    default String getTimeZone() {
        return self().timeZone;
    }

    default Integer getProxyPort() {
        return self().proxyPort;
    }

    default boolean isReachable() {
        // An unknown reachability (null) counts as reachable, so only an explicit false gives
        // false.
        return self().reachable == null || self().reachable;
    }

    default String getPortalServices() {
        // Keeps null as null rather than letting String.valueOf turn it into the text "null".
        return self().portalServices == null ? null : String.valueOf(self().portalServices);
    }

    default String getGateway() {
        return self().gateway;
    }

    private Device2 self() {
        return (Device2) this;
    }
}
