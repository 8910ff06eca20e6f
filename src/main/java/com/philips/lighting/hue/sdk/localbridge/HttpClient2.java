/*
 * Sends one HTTP request per call through its own HttpURLConnection and disconnects it afterwards.
 * A URL without a port gets the bridge port, a body goes out as UTF-8 JSON with a fixed length,
 * and the answer is read fully as UTF-8. Answers with status 400 or above return their error body.
 * null comes only from a null URL, a missing stream, or an IO or runtime failure.
 */
package com.philips.lighting.hue.sdk.localbridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP client of the bridge's REST API. Each call returns the response body, or null when
 * the bridge gave no usable answer. A bridge URL without a port gets the bridge port, which is
 * the system property "bridge.port" (default 80).
 */
public final class HttpClient2 {
    public static final String PORT_PROPERTY = "bridge.port";

    /**
     * Milliseconds, applied to both the connect and the read.
     */
    private static final int TIMEOUT = 8000;

    public static int getBridgePort() {
        try {
            // Surrounding spaces are trimmed; a non-numeric value such as "abc" falls back to 80.
            return Integer.parseInt(System.getProperty(PORT_PROPERTY, "80").trim());
        } catch (NumberFormatException e) {
            return 80;
        }
    }

    /**
     * Adds the bridge port to an http URL that names none.
     */
    public static String withBridgePort(String url) {
        int port = getBridgePort();
        if (url == null || port == 80 || !url.startsWith("http://")) return url;
        int hostStart = "http://".length();
        int pathStart = url.indexOf('/', hostStart);
        String host = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        // A host that already has a colon keeps its own port.
        if (host.contains(":")) return url;
        return "http://" + host + ":" + port + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public String get(String url) {
        return request("GET", url, null);
    }

    public String put(String body, String url) {
        return request("PUT", url, body);
    }

    public String post(String body, String url) {
        return request("POST", url, body);
    }

    public String delete(String url) {
        return request("DELETE", url, null);
    }

    private String request(String method, String url, String body) {
        if (url == null) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(withBridgePort(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // The length is known in advance, so the body is streamed without buffering.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // getErrorStream can give null, and that case returns null on the next line.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) return null;
            try (InputStream stream = in) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = stream.read(buffer)) != -1) data.write(buffer, 0, read);
                return data.toString("UTF-8");
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
