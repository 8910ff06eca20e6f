/*
 * Stand-in for the light bridge (a device that can't be had here). A small HTTP server on a loopback
 * address and a port it is given, serving the bridge's REST endpoints that the app calls, with its state
 * in memory (a change shows in the next read). Its starting state comes from bridge-state.json beside it.
 * Pairing answers error 101 until the link button is pressed (pressLinkButton(), or POST /linkbutton).
 *
 * By hand: java -cp <test classes>:<android-all jar> standin.BridgeStandIn [address] [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.UUID;

public class BridgeStandIn {
    private static final String[] COLLECTIONS = {"lights", "groups", "schedules", "scenes", "rules", "sensors", "resourcelinks"};

    private HttpServer server;
    private final String address;
    private final JSONObject state;
    private final JSONObject searchable;
    private long linkButtonUntil;
    private int uploads;
    /** The software version that an announced update installs, and when its installation ends (0: none running). */
    private String updateVersion;
    private long installDoneAt;
    /** A search runs this long, as a bridge's scan does (about 40 s there); what it finds shows at once. */
    private static final long SCAN_MILLIS = 10000;
    private final java.util.Map<String, Long> scanEnds = new java.util.HashMap<>();

    public BridgeStandIn(String address, int port) throws IOException {
        this.address = address;
        try {
            JSONObject start = new JSONObject(read(BridgeStandIn.class.getResourceAsStream("bridge-state.json")));
            searchable = start.getJSONObject("searchable");
            start.remove("searchable");
            state = start;
            int n = Integer.parseInt(address.substring(address.lastIndexOf('.') + 1));
            state.getJSONObject("config").put("ipaddress", address).put("name", "Stand-in bridge " + n)
                    .put("mac", String.format("00:17:88:00:00:%02x", n)).put("bridgeid", String.format("001788FFFE0000%02X", n));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
    }

    public BridgeStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves again on the same address and port after stop(), with the state it had. */
    public BridgeStandIn restart(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
        return start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getHost() {
        return address + ":" + getPort();
    }

    /** Presses the link button: pairing is allowed for the next 30 seconds. */
    public synchronized void pressLinkButton() {
        linkButtonUntil = System.currentTimeMillis() + 30000;
    }

    /** A copy of the whole state, as the full-state read gives it. */
    public synchronized JSONObject getState() {
        try {
            return new JSONObject(state.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A resource of the state by path, e.g. "lights/1/state" (null when not there). */
    public synchronized JSONObject get(String path) {
        JSONObject node = state;
        for (String part : path.split("/")) {
            node = node == null ? null : node.optJSONObject(part);
        }
        return node;
    }

    public synchronized int getUploads() {
        return uploads;
    }

    /**
     * Announces a downloaded bridge update in config.swupdate (updatestate 2, ready to install). Setting updatestate 3
     * installs it for a few seconds; then the bridge runs the new version, back at updatestate 0 with notify set.
     */
    public synchronized void announceUpdate(String version) throws JSONException {
        updateVersion = version;
        state.getJSONObject("config").getJSONObject("swupdate").put("updatestate", 2).put("notify", false)
                .put("text", "Bridge software " + version).put("devicetypes", new JSONObject().put("bridge", true)
                        .put("lights", new JSONArray()).put("sensors", new JSONArray()));
    }

    private void advanceUpdate() throws JSONException {
        JSONObject config = state.getJSONObject("config");
        if (installDoneAt != 0 && System.currentTimeMillis() >= installDoneAt) {
            installDoneAt = 0;
            config.put("swversion", updateVersion);
            config.getJSONObject("swupdate").put("updatestate", 0).put("notify", true).put("text", "")
                    .getJSONObject("devicetypes").put("bridge", false);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        Object answer;
        synchronized (this) {
            try {
                advanceUpdate();
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
            } catch (JSONException e) {
                answer = errors(error(2, exchange.getRequestURI().getPath(), "body contains invalid JSON"));
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, String body) throws JSONException {
        String[] p = path.replaceAll("^/+|/+$", "").split("/+");
        // This stub answers with a bare root holding only friendlyName and serialNumber. A real
        // bridge's description.xml is a full UPnP device description, so code that reads any other
        // field finds nothing here.
        if (p[0].equals("description.xml")) {
            return "<root><device><friendlyName>" + state.getJSONObject("config").getString("name") + "</friendlyName><serialNumber>"
                    + state.getJSONObject("config").getString("mac").replace(":", "") + "</serialNumber></device></root>";
        }
        if (p[0].equals("linkbutton")) {
            pressLinkButton();
            return new JSONObject();
        }
        if (p[0].equals("updater") && method.equals("POST")) {
            uploads++;
            JSONObject swupdate = state.getJSONObject("config").getJSONObject("swupdate");
            swupdate.put("updatestate", 0).put("notify", true);
            return "Upload OK";
        }
        if (!p[0].equals("api")) {
            return errors(error(4, path, "method, " + method + ", not available for resource, " + path));
        }
        if (p.length == 1) {
            return method.equals("POST") ? pair(new JSONObject(body)) : errors(error(4, "/", "method not available"));
        }
        JSONObject config = state.getJSONObject("config");
        boolean known = config.getJSONObject("whitelist").has(p[1]);
        if ((p.length >= 3 ? p[2] : p[1]).equals("config") && method.equals("GET") && !known) {
            return shortConfig();
        }
        if (!known) {
            return errors(error(1, p.length > 2 ? "/" + p[2] : "/", "unauthorized user"));
        }
        if (p.length == 2) {
            return method.equals("GET") ? state : errors(error(4, "/", "method not available"));
        }
        String resource = p[2];
        String address = "/" + String.join("/", java.util.Arrays.copyOfRange(p, 2, p.length));
        if (resource.equals("info") && p.length == 4 && p[3].equals("timezones")) {
            return new JSONArray(TimeZone.getAvailableIDs());
        }
        if (resource.equals("config")) {
            if (method.equals("GET")) return config;
            if (method.equals("PUT")) {
                JSONObject swupdate = config.getJSONObject("swupdate");
                int before = swupdate.optInt("updatestate");
                JSONArray result = merge(config, new JSONObject(body), "/config");
                if (before == 2 && swupdate.optInt("updatestate") == 3) {
                    installDoneAt = System.currentTimeMillis() + 3000; // installs the announced update
                } else if (before == 3 || swupdate.optInt("updatestate") == 3) {
                    swupdate.put("updatestate", before); // an installation runs on; nothing else is ready to install
                }
                return result;
            }
        }
        JSONObject collection = state.optJSONObject(resource);
        if (collection == null) {
            return errors(error(3, address, "resource, " + address + ", not available"));
        }
        if (p.length == 3) {
            if (method.equals("GET")) return collection;
            if (method.equals("POST")) return create(resource, collection, body);
        }
        if (p.length == 4 && p[3].equals("new") && method.equals("GET")) {
            return newItems(resource);
        }
        JSONObject item = p.length >= 4 ? collection.optJSONObject(p[3]) : null;
        if (item == null && resource.equals("groups") && p.length >= 4 && p[3].equals("0")) {
            // This stub builds group 0 afresh on each request with an empty action. A real bridge
            // reports in group 0's action the last state sent to all lights.
            item = new JSONObject().put("name", "All lights").put("lights", lightIds()).put("action", new JSONObject());
        }
        if (item == null && resource.equals("scenes") && method.equals("PUT")) {
            collection.put(p[3], item = new JSONObject()); // a PUT to a new scene id creates the scene
        }
        if (item == null) {
            return errors(error(3, address, "resource, " + address + ", not available"));
        }
        if (p.length == 4) {
            switch (method) {
                case "GET": return item;
                case "DELETE":
                    collection.remove(p[3]);
                    return new JSONArray().put(new JSONObject().put("success", address + " deleted"));
                case "PUT": return merge(item, new JSONObject(body), address);
                default: break;
            }
        }
        if (method.equals("PUT") && p.length == 5 && (p[4].equals("state") || p[4].equals("action") || p[4].equals("name"))) {
            JSONObject change = new JSONObject(body);
            if (p[4].equals("name")) {
                return merge(item, change, address.substring(0, address.length() - 5));
            }
            if (resource.equals("groups")) {
                applyGroupAction(p[3], change);
            }
            return merge(item.getJSONObject(p[4]), change, address);
        }
        if (method.equals("PUT") && resource.equals("scenes") && p.length == 7 && p[4].equals("lights") && p[6].equals("state")) {
            JSONObject lightstates = item.has("lightstates") ? item.getJSONObject("lightstates") : new JSONObject();
            item.put("lightstates", lightstates);
            JSONObject target = lightstates.has(p[5]) ? lightstates.getJSONObject(p[5]) : new JSONObject();
            lightstates.put(p[5], target);
            addTo(item, "lights", p[5]);
            return merge(target, new JSONObject(body), address);
        }
        return errors(error(4, address, "method, " + method + ", not available for resource, " + address));
    }

    private Object pair(JSONObject body) throws JSONException {
        if (!body.has("devicetype")) {
            return errors(error(5, "/", "invalid/missing parameters in body"));
        }
        if (System.currentTimeMillis() > linkButtonUntil) {
            return errors(error(101, "", "link button not pressed"));
        }
        String username = UUID.randomUUID().toString().replace("-", "");
        state.getJSONObject("config").getJSONObject("whitelist").put(username, new JSONObject()
                .put("name", body.getString("devicetype")).put("create date", now()).put("last use date", now()));
        return new JSONArray().put(new JSONObject().put("success", new JSONObject().put("username", username)));
    }

    private JSONObject shortConfig() throws JSONException {
        JSONObject config = state.getJSONObject("config");
        JSONObject out = new JSONObject();
        for (String key : new String[] {"name", "bridgeid", "mac", "swversion", "apiversion", "datastoreversion", "modelid", "replacesbridgeid", "factorynew"}) {
            if (config.has(key)) out.put(key, config.get(key));
        }
        return out;
    }

    private Object create(String resource, JSONObject collection, String body) throws JSONException {
        if ((resource.equals("lights") || resource.equals("sensors"))) {
            startSearch(resource, body.trim().isEmpty() ? new JSONObject() : new JSONObject(body));
            return new JSONArray().put(new JSONObject().put("success", new JSONObject().put("/" + resource, "Searching for new devices")));
        }
        JSONObject item = new JSONObject(body);
        String id = resource.equals("scenes") && item.has("id") ? item.getString("id") : nextId(collection);
        item.remove("id");
        if (resource.equals("schedules") && !item.has("status")) item.put("status", "enabled");
        if (resource.equals("rules") && !item.has("status")) item.put("status", "enabled");
        if (resource.equals("groups") && !item.has("action")) item.put("action", new JSONObject().put("on", false));
        collection.put(id, item);
        return new JSONArray().put(new JSONObject().put("success", new JSONObject().put("id", id)));
    }

    /** A search adds the searchable devices of that kind to the state and lists them as new, with the scan active for SCAN_MILLIS. */
    private void startSearch(String resource, JSONObject body) throws JSONException {
        JSONObject candidates = searchable.getJSONObject(resource);
        JSONObject found = new JSONObject();
        JSONObject collection = state.getJSONObject(resource);
        JSONArray serials = body.optJSONArray("deviceid");
        for (Iterator<String> it = candidates.keys(); it.hasNext(); ) {
            String key = it.next();
            JSONObject device = candidates.getJSONObject(key);
            boolean wanted = serials == null || contains(serials, device.optString("serial"));
            if (wanted && !collection.has(key)) {
                JSONObject copy = new JSONObject(device.toString());
                copy.remove("serial");
                collection.put(key, copy);
                found.put(key, new JSONObject().put("name", copy.getString("name")));
            }
        }
        found.put("lastscan", "active");
        state.put("new" + resource, found);
        scanEnds.put(resource, System.currentTimeMillis() + SCAN_MILLIS);
    }

    private JSONObject newItems(String resource) throws JSONException {
        JSONObject found = state.optJSONObject("new" + resource);
        if (found == null) return new JSONObject().put("lastscan", "none");
        if ("active".equals(found.get("lastscan")) && System.currentTimeMillis() >= scanEnds.get(resource)) found.put("lastscan", now());
        return found;
    }

    private void applyGroupAction(String groupId, JSONObject change) throws JSONException {
        JSONObject lights = state.getJSONObject("lights");
        if (change.has("scene")) {
            JSONObject scene = state.getJSONObject("scenes").optJSONObject(change.getString("scene"));
            JSONObject lightstates = scene == null ? null : scene.optJSONObject("lightstates");
            if (lightstates != null) {
                for (Iterator<String> it = lightstates.keys(); it.hasNext(); ) {
                    String id = it.next();
                    if (lights.has(id)) mergeValues(lights.getJSONObject(id).getJSONObject("state"), lightstates.getJSONObject(id));
                }
            }
            return;
        }
        JSONArray members = groupId.equals("0") ? lightIds() : state.getJSONObject("groups").getJSONObject(groupId).optJSONArray("lights");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject light = lights.optJSONObject(members.getString(i));
            if (light != null) mergeValues(light.getJSONObject("state"), change);
        }
    }

    private JSONArray lightIds() throws JSONException {
        JSONArray ids = state.getJSONObject("lights").names();
        return ids == null ? new JSONArray() : ids;
    }

    private static JSONArray merge(JSONObject target, JSONObject change, String address) throws JSONException {
        JSONArray out = new JSONArray();
        for (Iterator<String> it = change.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = change.get(key);
            if (value instanceof JSONObject && target.optJSONObject(key) != null) {
                mergeValues(target.getJSONObject(key), (JSONObject) value);
            } else {
                target.put(key, value);
            }
            out.put(new JSONObject().put("success", new JSONObject().put(address + "/" + key, value)));
        }
        return out;
    }

    private static void mergeValues(JSONObject target, JSONObject change) throws JSONException {
        for (Iterator<String> it = change.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("transitiontime") && !key.equals("scene")) target.put(key, change.get(key));
        }
    }

    private static void addTo(JSONObject item, String key, String value) throws JSONException {
        JSONArray array = item.has(key) ? item.getJSONArray(key) : new JSONArray();
        if (!contains(array, value)) array.put(value);
        item.put(key, array);
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) return true;
        }
        return false;
    }

    private static String nextId(JSONObject collection) {
        int id = 1;
        while (collection.has(String.valueOf(id))) id++;
        return String.valueOf(id);
    }

    private static JSONObject error(int type, String address, String description) {
        try {
            return new JSONObject().put("error", new JSONObject().put("type", type).put("address", address).put("description", description));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONArray errors(JSONObject error) {
        return new JSONArray().put(error);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BridgeStandIn bridge = new BridgeStandIn(address, port).start();
        System.out.println("bridge stand-in on http://" + bridge.getHost() + " (POST /linkbutton presses the link button)");
    }
}
