package com.philips.lighting.hue.common.utilities;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks up the portal host on the thread that runs it. The response is the resolved address, or
 * null while the lookup runs or when the host cannot be resolved.
 */
public final class PortalChecker implements Runnable {

    private final String host;

    private volatile InetAddress response;

    /**
     * @param address the portal address without scheme; a port or path after the host is ignored.
     */
    public PortalChecker(String address) {
        String name = address;
        int end = name.indexOf('/');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.lastIndexOf(':');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        this.host = name;
    }

    @Override
    public void run() {
        try {
            response = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            response = null;
        }
    }

    public InetAddress getResponse() {
        return response;
    }
}
