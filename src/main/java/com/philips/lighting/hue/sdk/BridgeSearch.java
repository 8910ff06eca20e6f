/*
 * Collects bridge access points keyed by IP address in insertion order, so earlier methods win:
 * UPnP results come first, then the portal list, then the IP scan, and a later method never
 * replaces an address already found. startSearch copies the portal address before starting a
 * daemon thread, so a later setPortalUrl does not touch a running search. search fills one map and
 * logs a runtime failure without dropping what was already found. It then reports either error
 * 1157 or the list through ActionExecutor.
 */
package com.philips.lighting.hue.sdk;

import a.a.a.a_2;
import a.a.a.c;

import com.philips.lighting.hue.sdk.localbridge.HttpClient2;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyListAddedTask;
import com.philips.lighting.hue.sdk.util.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bridge search. setPortalUrl(portalUrl) sets the portal whose bridge list is read;
 * startSearch(upnp, portal, ipScan) searches in the background with the chosen methods and reports
 * the access points found to the SDK listeners (or error 1157 when none was found). Only loopback
 * hosts are reached here: the UPnP method reads the device description on each 127.0.0.x host
 * instead of sending a multicast, the IP scan walks the 127.0.0.x addresses, and the portal list is
 * read only from a loopback portal address.
 */
public final class BridgeSearch {
    /**
     * Prefix of every host tried: hosts 1 to 254 are appended to it, and portal entries are kept
     * only when their internal address starts with it.
     */
    static final String SCAN_SUBNET = "127.0.0.";
    /**
     * Captures exactly 12 hex digits inside the serialNumber element, allowing whitespace around
     * them; toMac turns that capture into a MAC address.
     */
    private static final Pattern SERIAL = Pattern.compile("<serialNumber>\\s*([0-9A-Fa-f]{12})\\s*</serialNumber>");

    /**
     * An empty address fails isLoopbackUrl, so until it is set the portal method adds nothing.
     */
    private String portalUrl = "";

    public void setPortalUrl(String portalUrl) {
        // Null is stored as the empty string, which searchPortal skips like any non-loopback
        // address.
        this.portalUrl = portalUrl == null ? "" : portalUrl;
    }

    public void startSearch(final boolean upnp, final boolean portal, final boolean ipScan) {
        // Read once on the caller's thread, so the search uses the address set when it started.
        final String portalAddress = portalUrl;
        Thread thread = new Thread("BridgeSearch") {
            @Override
            public void run() {
                search(upnp, portal, ipScan, portalAddress);
            }
        };
        // As a daemon, the search thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    void search(boolean upnp, boolean portal, boolean ipScan, String portalAddress) {
        Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> found = new LinkedHashMap<>();
        // A RuntimeException in one method skips the methods after it, but the access points
        // already in found are still reported.
        try {
            if (upnp) searchUpnp(found);
            if (portal) searchPortal(portalAddress, found);
            if (ipScan) searchIpRange(found);
        } catch (RuntimeException e) {
            Logger.error("BridgeSearch", "search failed: " + e);
        }
        HueEventNotifier notifier = HueEventNotifier.getInstance();
        if (found.isEmpty()) {
            notifier.notifyError(1157, "No bridge found");
        } else {
            List<com.philips.lighting.hue.sdk.SdkAccessPoint> list = new ArrayList<>(found.values());
            new ActionExecutor(new NotifyListAddedTask(notifier, list)).execute(null);
        }
    }

    /** Reads the UPnP device description that each bridge serves, on the 127.0.0.x hosts that a multicast would reach. */
    void searchUpnp(Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> found) {
        // Hosts 1 to 254 are tried one after another on the search thread, not in parallel as in
        // the IP scan.
        for (int i = 1; i < 255; i++) {
            String description = new HttpClient2().get("http://" + SCAN_SUBNET + i + "/description.xml");
            // A null body, or one without a matching serial number, adds nothing; UPnP results
            // carry no bridge id.
            Matcher matcher = description == null ? null : SERIAL.matcher(description);
            if (matcher != null && matcher.find()) add(found, SCAN_SUBNET + i, toMac(matcher.group(1)), null);
        }
    }

    /** Reads the portal's list of bridges: [{"id", "internalipaddress", "macaddress"}]. */
    void searchPortal(String portalAddress, Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> found) {
        // A portal address whose host is neither 127.-prefixed nor localhost ends this method with
        // nothing added.
        if (!isLoopbackUrl(portalAddress)) return;
        // Dropping a trailing slash keeps a single slash before api/nupnp in the joined path.
        String base = portalAddress.endsWith("/") ? portalAddress.substring(0, portalAddress.length() - 1) : portalAddress;
        String response = new com.philips.lighting.hue.bridge.api.impl.PortalHttpClient().httpGet(base + "/api/nupnp");
        if (response == null) return;
        try {
            a_2 bridges = new a_2(response);
            for (int i = 0; i < bridges.a_3.size(); i++) {
                c bridge = bridges.d(i);
                // Null entries are skipped, and an entry is added only when its internal address
                // starts with the scanned prefix.
                if (bridge == null) continue;
                String ip = bridge.n("internalipaddress");
                if (ip != null && ip.startsWith(SCAN_SUBNET)) add(found, ip, bridge.n("macaddress"), bridge.n("id"));
            }
        } catch (a.a.a.b e) {
            // When a.a.a.b is thrown, entries added before it stay in found.
            Logger.error("BridgeSearch", "portal list unreadable: " + e.getMessage());
        }
    }

    /** Asks each 127.0.0.x address for the bridge's public configuration. */
    void searchIpRange(final Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> found) {
        // Worker tasks write only into this separate map, locking on it, and found is touched only
        // by this thread after the wait.
        final Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> results = new LinkedHashMap<>();
        // Sixteen threads share the 254 addresses, so up to sixteen requests run at once.
        ExecutorService pool = Executors.newFixedThreadPool(16);
        for (int i = 1; i < 255; i++) {
            final String ip = SCAN_SUBNET + i;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    String response = new HttpClient2().get("http://" + ip + "/api/config");
                    if (response == null) return;
                    try {
                        c config = new c(response);
                        String mac = config.n("mac");
                        // An answer without a mac value is not recorded.
                        if (mac != null) {
                            synchronized (results) {
                                add(results, ip, mac, config.n("bridgeid"));
                            }
                        }
                    } catch (a.a.a.b e) {
                        // not a bridge
                    }
                }
            });
        }
        pool.shutdown();
        try {
            // Waits at most 60 seconds; anything a task records after the wait ends is not merged.
            pool.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up this thread still sees the
            // interruption.
            Thread.currentThread().interrupt();
        }
        synchronized (results) {
            for (Map.Entry<String, com.philips.lighting.hue.sdk.SdkAccessPoint> entry : results.entrySet()) {
                // Addresses already found by UPnP or the portal keep their earlier entry.
                if (!found.containsKey(entry.getKey())) found.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Strips a leading scheme, then cuts the host at the first slash, colon or question mark. For
     * example, a URL with the host localhost followed by a colon and a port gives localhost and is
     * accepted, while null is rejected.
     */
    static boolean isLoopbackUrl(String url) {
        if (url == null) return false;
        String host = url.replaceFirst("^[a-zA-Z]+://", "");
        int end = host.length();
        for (char stop : new char[] {'/', ':', '?'}) {
            int at = host.indexOf(stop);
            if (at >= 0 && at < end) end = at;
        }
        host = host.substring(0, end);
        return host.startsWith("127.") || host.equals("localhost");
    }

    /**
     * Needs at least 12 characters, which SERIAL guarantees. It lower-cases them and puts a colon
     * before each pair after the first, so AABBCCDDEEFF gives aa:bb:cc:dd:ee:ff.
     */
    static String toMac(String serial) {
        String s = serial.toLowerCase();
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) mac.append(':');
            mac.append(s, i, i + 2);
        }
        return mac.toString();
    }

    private static void add(Map<String, com.philips.lighting.hue.sdk.SdkAccessPoint> found, String ip, String mac, String bridgeId) {
        // The first entry for an address wins; later methods or repeat answers for it are dropped.
        if (found.containsKey(ip)) return;
        com.philips.lighting.hue.sdk.SdkAccessPoint point = new com.philips.lighting.hue.sdk.SdkAccessPoint();
        point.setIp(ip);
        point.setMacAddress(mac);
        // With a null bridge id, no custom bridge id is set on the new point.
        if (bridgeId != null) point.setCustomBridgeId(bridgeId);
        found.put(ip, point);
    }
}
