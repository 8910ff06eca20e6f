/*
 * Stand-in for the remote portal (a vendor server that can't be had here). A small HTTP server on a
 * loopback address and a port it is given, for the paths that the app calls: gettoken (answers with the
 * app's phandroidappl://sdk/login/ link), getbridges and getbridge (the bridge stand-in that it is given),
 * sendmessage (hands the clip message on to that bridge stand-in) and /api/v4/scenes (kept in memory, for a
 * known token; a scene's image at the link that its sceneimage gives, served over HTTPS on the same address
 * with the key it is given: makeKey() has the JDK's keytool make one, with a self-signed certificate, for a run).
 *
 * By hand: java -cp <test classes>:<android-all jar> standin.PortalStandIn [address] [port] [bridge base url]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalStandIn {
    /** The password of the key stores that makeKey() makes (PKCS12). */
    public static final String KEY_STORE_PASSWORD = "stand-in";
    private final HttpServer server;
    private final HttpsServer secure;
    private final String bridgeUrl;
    private final Set<String> tokens = new HashSet<>();
    private final Map<Long, JSONObject> scenes = new LinkedHashMap<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    private final StringBuilder messages = new StringBuilder();
    private String bridgeUser;
    private long nextSceneId = 1;

    /** bridgeUrl: the bridge stand-in's base, e.g. http://127.0.0.1:8080; keyStore: from makeKey(address), for HTTPS. */
    public PortalStandIn(String address, int port, String bridgeUrl, File keyStore) throws IOException {
        this.bridgeUrl = bridgeUrl;
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
        secure = HttpsServer.create(new InetSocketAddress(address, 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        secure.createContext("/api/v4/scenes/", this::handle);
    }

    public PortalStandIn start() {
        server.start();
        secure.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
    }

    /**
     * A new key with a self-signed certificate for the address (as its IP name), made by the JDK's keytool into a
     * temporary PKCS12 key store (password KEY_STORE_PASSWORD), which a run's trust can name.
     */
    public static File makeKey(String address) throws IOException {
        File file = File.createTempFile("portal-stand-in", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "portal",
                "-keyalg", "EC", "-dname", "CN=" + address, "-ext", "SAN=ip:" + address, "-validity", "2", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", KEY_STORE_PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return file;
    }

    private static SSLContext sslContext(File keyStore) throws IOException {
        try (FileInputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String getBaseUrl() {
        InetSocketAddress at = server.getAddress();
        return "http://" + at.getHostString() + ":" + at.getPort();
    }

    /** A token as a finished login leaves it, for a test that stands where the browser would. */
    public synchronized String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    /** The clip messages handed on to the bridge, one a line. */
    public synchronized String getMessages() {
        return messages.toString();
    }

    /** The names of the scenes kept, one a line. */
    public synchronized String getSceneNames() {
        StringBuilder names = new StringBuilder();
        for (JSONObject scene : scenes.values()) names.append(scene.optJSONObject("sceneinfo").optString("name")).append('\n');
        return names.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        byte[] image = null;
        synchronized (this) {
            try {
                if (path.equals("/api/gettoken")) {
                    String link = "phandroidappl://sdk/login/" + issueToken();
                    exchange.getResponseHeaders().set("Location", link);
                    status = 302;
                    answer = "<html><body><a href=\"" + link + "\">" + link + "</a></body></html>";
                } else if (path.equals("/api/nupnp")) {
                    JSONObject config = new JSONObject(bridge("GET", "/config", null));
                    answer = new JSONArray().put(new JSONObject().put("id", config.getString("bridgeid"))
                            .put("internalipaddress", config.getString("ipaddress")).put("macaddress", config.getString("mac"))).toString();
                } else if (path.startsWith("/api/v4/scenes/") && path.endsWith("/image")) {
                    // A scene's image, where its sceneimage link points (the HTTPS server; the app puts "https:" before the link).
                    image = images.get(Long.valueOf(path.split("/")[4]));
                    status = image == null ? 404 : 200;
                    answer = "";
                } else if (path.startsWith("/api/v4/scenes")) {
                    String id = path.substring("/api/v4/scenes".length()).replace("/", "");
                    boolean signedIn = tokens.contains(query.get("token"));
                    Object result = signedIn ? scenes(exchange.getRequestMethod(), id, raw, exchange.getRequestHeaders().getFirst("Content-Type")) : null;
                    status = !signedIn ? 401 : result == null ? 404 : 200;
                    answer = result == null ? "" : result.toString();
                } else if (!tokens.contains(query.get("token"))) {
                    answer = new JSONObject().put("code", 1).put("message", "invalid token").toString();
                } else if (path.equals("/api/getbridges")) {
                    JSONObject config = new JSONObject(bridge("GET", "/config", null));
                    answer = new JSONArray().put(new JSONObject().put("id", config.getString("bridgeid"))
                            .put("name", config.getString("name"))).toString();
                } else if (path.equals("/api/getbridge")) {
                    answer = getBridge();
                } else if (path.equals("/api/sendmessage")) {
                    answer = sendMessage(body);
                } else {
                    status = 404;
                    answer = "";
                }
            } catch (JSONException | IOException | NumberFormatException e) {
                answer = "{\"code\":2,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
            }
        }
        byte[] out = image != null ? image : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 302 ? "text/html" : image != null ? "image/jpeg" : "application/json");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String getBridge() throws JSONException {
        try {
            JSONObject state = new JSONObject(bridge("GET", "", null));
            return state.put("bridgeIsOnline", true).toString();
        } catch (IOException offline) {
            return new JSONObject().put("bridgeIsOnline", false).toString();
        }
    }

    /** clipmessage={bridgeId: "..", clipCommand: { url: "/api/0/...", method: PUT, body: {..}}} */
    private String sendMessage(String body) throws JSONException, IOException {
        String data = body.startsWith("clipmessage=") ? body.substring("clipmessage=".length()) : body;
        if (data.startsWith("%")) data = URLDecoder.decode(data, "UTF-8");
        JSONObject command = new JSONObject(data).getJSONObject("clipCommand");
        String url = command.getString("url");
        String resource = url.replaceFirst("^/api/[^/]+", "");
        messages.append(command.getString("method")).append(' ').append(resource).append('\n');
        bridge(command.getString("method"), resource, command.get("body").toString());
        return new JSONObject().put("result", "ok").toString();
    }

    /** A scene is kept as the app fetches it: {id, lastModifiedDate, sceneinfo (with its id)[, sceneimage]}. */
    private Object scenes(String method, String id, byte[] body, String contentType) throws JSONException, IOException {
        if (id.isEmpty() && method.equals("GET")) {
            JSONArray list = new JSONArray();
            for (JSONObject scene : scenes.values()) {
                list.put(new JSONObject().put("id", scene.getString("id"))
                        .put("defaultSID", scene.getJSONObject("sceneinfo").optString("defaultSID")).put("lastModifiedDate", scene.getString("lastModifiedDate")));
            }
            return list;
        }
        if (id.isEmpty() && method.equals("POST")) {
            return store(nextSceneId++, body, contentType);
        }
        Long key = id.isEmpty() ? null : Long.valueOf(id);
        if (key == null || !scenes.containsKey(key)) {
            return null;
        }
        switch (method) {
            case "GET": return scenes.get(key);
            case "DELETE": scenes.remove(key); images.remove(key); return "";
            case "PUT": return store(key, body, contentType);
            default: return null;
        }
    }

    /** The scene's JSON comes as the form field sceneinfo, or as a multipart part beside the image (part sceneimage). */
    private JSONObject store(long id, byte[] body, String contentType) throws JSONException, IOException {
        String info;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte: its offsets hold for the bytes
            int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"sceneinfo\"")) + 4;
            info = new String(body, start, text.indexOf("\r\n--", start) - start, StandardCharsets.UTF_8);
            int part = text.indexOf("name=\"sceneimage\"");
            if (part >= 0) {
                int from = text.indexOf("\r\n\r\n", part) + 4;
                images.put(id, Arrays.copyOfRange(body, from, text.lastIndexOf("\r\n--")));
            }
        } else {
            info = URLDecoder.decode(new String(body, StandardCharsets.UTF_8).replaceFirst("^sceneinfo=", ""), "UTF-8");
        }
        String modified = String.valueOf(System.currentTimeMillis());
        JSONObject scene = new JSONObject().put("id", String.valueOf(id)).put("lastModifiedDate", modified)
                .put("sceneinfo", new JSONObject(info).put("id", id));
        if (images.containsKey(id)) {
            InetSocketAddress at = secure.getAddress();
            scene.put("sceneimage", "//" + at.getHostString() + ":" + at.getPort() + "/api/v4/scenes/" + id + "/image");
        }
        scenes.put(id, scene);
        return new JSONObject().put("id", id).put("lastModifiedDate", modified);
    }

    private String bridge(String method, String resource, String body) throws IOException, JSONException {
        if (bridgeUser == null) {
            request("POST", bridgeUrl + "/linkbutton", "");
            JSONArray paired = new JSONArray(request("POST", bridgeUrl + "/api", "{\"devicetype\":\"portal#stand-in\"}"));
            bridgeUser = paired.getJSONObject(0).getJSONObject("success").getString("username");
        }
        return request(method, bridgeUrl + "/api/" + bridgeUser + resource, body);
    }

    /** One HTTP request; the answer's body (also the tests' way to call the stand-ins). */
    public static String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return BridgeStandIn.read(connection.getInputStream());
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        String bridge = args.length > 2 ? args[2] : "http://127.0.0.1:8080";
        File keyStore = makeKey(address);
        PortalStandIn portal = new PortalStandIn(address, port, bridge, keyStore).start();
        System.out.println("portal stand-in on " + portal.getBaseUrl() + ", images over HTTPS on port " + portal.secure.getAddress().getPort()
                + " (certificate in " + keyStore + ", password " + KEY_STORE_PASSWORD + "), bridge " + bridge);
    }
}
