package com.philips.lighting.hue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import com.philips.lighting.hue.views.dashboard.DashboardPager;
import com.philips.lighting.hue.views.dashboard.grid.LightTable;
import standin.BridgeStandIn;
import standin.MediaStoreStandIn;
import standin.PortalStandIn;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start under Robolectric with the bridge stand-in on 127.0.0.1 (port through the
 * "bridge.port" setting), the portal stand-in, which the portal address setting points at, and the media store stand-in.
 */
@RunWith(HostsTestBase.Runner.class)
public abstract class HostsTestBase {
    /**
     * Robolectric, with the library's own org.apache.http (httpclient 4.5) in place of the platform's older copies of a
     * few of its classes (the app's https fetch needs the library's SSLSocketFactory). Before the sandbox starts, the run
     * gets the portal stand-in's key and trusts its certificate, as a phone trusts its CAs (each test class runs in a
     * JVM of its own, and its TLS keeps the trust it first reads).
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            try {
                System.setProperty("javax.net.ssl.trustStore", PortalStandIn.makeKey("127.0.0.1").getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", PortalStandIn.KEY_STORE_PASSWORD);
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    protected BridgeStandIn bridge;
    protected PortalStandIn portal;
    protected ActivityController<HueContentActivity> controller;

    @Before
    public void startHosts() throws IOException {
        int port = freePort();
        System.setProperty("bridge.port", String.valueOf(port));
        bridge = new BridgeStandIn("127.0.0.1", port).start();
        portal = new PortalStandIn("127.0.0.1", freePort(), "http://127.0.0.1:" + port, new java.io.File(System.getProperty("javax.net.ssl.trustStore"))).start();
        prefs().edit().putString("PortalUrl", portal.getBaseUrl()).commit();
        // The phone has free storage (the app checks it at start and shows a low-memory popup otherwise).
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        // Every phone has a media store.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }

    @After
    public void stopHosts() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        portal.stop();
        bridge.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return context().getSharedPreferences("HueSharedPreferences", Context.MODE_PRIVATE);
    }

    /** Stores what a finished pairing leaves: the bridge's address and a username that the bridge knows. */
    protected String knownBridge() throws Exception {
        bridge.pressLinkButton();
        JSONArray answer = new JSONArray(http("POST", "http://" + bridge.getHost() + "/api", "{\"devicetype\":\"test#robolectric\"}"));
        String username = answer.getJSONObject(0).getJSONObject("success").getString("username");
        String bridgeId = bridge.getState().getJSONObject("config").getString("bridgeid");
        // A pairing keeps the address and the bridge id for the Wi-Fi network too (BridgeConnectionHelper), and the
        // reconnect reads the bridge id from there only. Without the migration flag the start replaces the username.
        String ssid = ((android.net.wifi.WifiManager) context().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        prefs().edit().putBoolean("NeedShowIntro", false)
                .putString("LastLocalConnectedBridgeIp", "127.0.0.1")
                .putString("LastLocalConnectedBridgeIdentifier", bridgeId)
                .putString(ssid + "/LastLocalConnectedBridgeIp", "127.0.0.1")
                .putString(ssid + "/LastLocalConnectedBridgeIdentifier", bridgeId)
                .putBoolean("WAS_MIGRATED_FOR_NEW_USERNAME", true) // set on the first start, before any pairing
                .putString("BRIDGE_USERNAME-" + bridgeId, username)
                // A paired install has seen the one-time "new app" notice, which otherwise opens over every screen.
                .putBoolean("WAS_NEW_APP_NOTIFICATION_SHOWN", true).commit();
        return username;
    }

    /** Stores what a finished portal login leaves (token, last portal bridge) with no local bridge; returns the token. */
    protected String portalSession() throws Exception {
        String token = portal.issueToken();
        context().getSharedPreferences("SDKSharedPreferences", Context.MODE_PRIVATE).edit().putString("PortalToken", token).commit();
        prefs().edit().putBoolean("NeedShowIntro", false).putString("DecryptedPortalSDKToken", token)
                .putString("LastPortalConnectedBridgePortalId", bridge.getState().getJSONObject("config").getString("bridgeid")).commit();
        return token;
    }

    /**
     * Sends what the portal client sends once a login's token is decoded (SDK onConnected), with the token of
     * portalSession() in place: the decoder needs a native key library that the project lacks.
     */
    protected void portalLoginSucceeded() {
        new com.philips.lighting.hue.notify.AuthNotification(com.philips.lighting.hue.notify.Notifier.getInstance2()).run();
        idle();
    }

    protected HueContentActivity launch() {
        controller = Robolectric.buildActivity(HueContentActivity.class).setup();
        idle();
        return controller.get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving with the wait, until the condition holds (the bridge work runs on other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 60000, condition);
    }

    /** As waitFor, for a wait that the code makes longer (such as a 30-second time-out). */
    protected void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Drags a seek bar to the progress as a finger would: touch, move, let go. */
    protected void drag(android.widget.SeekBar bar, int progress) {
        android.widget.SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    /** Waits until the bridge's first light has the scene's state for it. */
    protected void waitForRecall(com.philips.lighting.hue.common.pojos.LightCollection scene) {
        com.philips.lighting.hue.common.pojos.LightState wanted = ((java.util.List<com.philips.lighting.hue.common.pojos.Light>) scene.getAllLights())
                .stream().filter(light -> "1".equals(light.getUniqueId())).findFirst().get().getLightState();
        waitFor("the recalled scene " + scene.description + " on the bridge", () -> {
            JSONObject state = bridgeResource("lights/1/state");
            boolean colour = wanted.getColorTemperature() == null
                    ? Math.abs(state.optJSONArray("xy").optDouble(0) - wanted.getX()) < 0.01
                    : state.optInt("ct") == wanted.getColorTemperature();
            return state.optBoolean("on") == wanted.getOn() && state.optInt("bri") == wanted.getBrightness() && colour;
        });
    }

    /** Saves the lights screen's scene under this name: the action bar's save, then its name dialog. */
    protected void saveSceneAs(android.app.Activity activity, String title) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_scene));
        idle();
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(name.getWindow().getDecorView(), android.widget.EditText.class).setText(title);
        name.findViewById(android.R.id.button1).performClick();
    }

    protected JSONObject bridgeResource(String path) {
        return bridge.get(path);
    }

    protected static String http(String method, String url, String body) throws IOException {
        return PortalStandIn.request(method, url, body);
    }

    /** Launches with a paired bridge and waits until the app is connected to it and shows the scenes. */
    protected HueContentActivity launchConnected() throws Exception {
        knownBridge();
        HueContentActivity activity = launch();
        waitFor("connected", () -> com.philips.lighting.hue.common.bridge.LightCacheManager.getInstance().isLocalConnected()
                && shown(activity, com.philips.lighting.hue.fragments.DashboardFragment.class) != null);
        return activity;
    }

    /** Opens the photo gallery from the dashboard's menu, on its "Library" source; returns the gallery's grid. */
    protected android.widget.GridView openPhotoLibrary(HueContentActivity activity) {
        if (!shadowOf(activity).clickMenuItem(R.id.action_photo)) fail("no photo item in the menu");
        idle();
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        idle();
        return find(activity.getWindow().getDecorView(), android.widget.GridView.class);
    }

    /** Picks a section in the navigation drawer. */
    protected void openDrawer(HueContentActivity activity, String title) {
        android.view.ViewGroup drawer = (android.view.ViewGroup) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (!(drawer.getChildAt(i) instanceof android.widget.ListView)) continue;
            android.widget.ListView list = (android.widget.ListView) drawer.getChildAt(i);
            // The drawer lists a section once the app has what it needs (such as a portal connection).
            waitFor(title + " in the drawer", () -> rowIndex(list, title) >= 0);
            tapRow(list, title);
        }
    }

    /** The shown fragment of this class, or null. */
    @SuppressWarnings("unchecked")
    protected <T> T shown(HueContentActivity activity, Class<T> type) {
        if (activity.getSupportFragmentManager().getFragments() == null) return null; // none added yet
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
        }
        return null;
    }

    /** The view of the shown fragment of this class, or null while there is none. */
    protected android.view.View shownView(HueContentActivity activity, Class<? extends android.support.v4.app.Fragment> type) {
        android.support.v4.app.Fragment fragment = shown(activity, type);
        return fragment == null ? null : fragment.getView();
    }

    /** Opens Settings from the drawer, unless it is shown, and taps the row with this label. */
    protected void openSettingsRow(HueContentActivity activity, String row) {
        if (shown(activity, com.philips.lighting.hue.fragments.settings.SettingsMainFragment.class) == null) openDrawer(activity, "Settings");
        waitFor("settings", () -> shownView(activity, com.philips.lighting.hue.fragments.settings.SettingsMainFragment.class) != null);
        tapRow((android.widget.ListView) shownView(activity, com.philips.lighting.hue.fragments.settings.SettingsMainFragment.class).findViewById(R.id.listOptions), row);
    }

    /** Taps the row of a list (the drawer, a settings list) whose item or label reads as given. */
    protected void tapRow(android.widget.AdapterView<?> list, String label) {
        int i = rowIndex(list, label);
        if (i < 0) fail("no row " + label);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    private static int rowIndex(android.widget.AdapterView<?> list, String label) {
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String text = row instanceof android.widget.TextView ? String.valueOf(((android.widget.TextView) row).getText()) : String.valueOf(list.getItemAtPosition(i));
            if (label.equals(text) || label.equals(String.valueOf(list.getItemAtPosition(i)))) return i;
        }
        return -1;
    }

    /** The tiles of the page on the screen (the pager keeps its neighbour pages beside it), in reading order. */
    protected static java.util.List<android.view.View> tiles(HueContentActivity activity) {
        LightTable table = shownTable(activity.getWindow().getDecorView());
        java.util.List<android.view.View> tiles = new java.util.ArrayList<>();
        for (int i = 0; table != null && i < table.getChildCount(); i++) tiles.add(table.getChildAt(i));
        tiles.sort(java.util.Comparator.comparingInt((android.view.View v) -> v.getTop()).thenComparingInt(android.view.View::getLeft));
        return tiles;
    }

    private static LightTable shownTable(android.view.View v) {
        if (v instanceof LightTable) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            int centre = at[0] + v.getWidth() / 2;
            if (centre >= 0 && centre < v.getRootView().getWidth()) return (LightTable) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            LightTable found = shownTable(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Goes to the scene's page of the shown Scenes, as ITEM_POSITIONS gives it, and returns its tile there. */
    protected android.view.View sceneTile(HueContentActivity activity, String sceneId) {
        String[] place = query("select p.page_number || '/' || pos.position from ITEM_POSITIONS pos join PAGE p on p._id = pos.page_id"
                + " where pos.scene_id=" + sceneId).split("/");
        // Without a smooth scroll, which moves only with drawn frames.
        find(activity.getWindow().getDecorView(), DashboardPager.class).setCurrentItem(Integer.parseInt(place[0]), false);
        int position = Integer.parseInt(place[1]);
        waitFor("the scene's tile on its page", () -> tiles(activity).size() > position && tiles(activity).get(position).getWidth() > 0);
        return tiles(activity).get(position);
    }

    /** The first view of this type in the tree, or null. */
    protected static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first text view in the tree that reads as given, or null. */
    protected static android.widget.TextView findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return (android.widget.TextView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The app's database made from its schema script, as an older version left it; the caller changes and closes it. */
    protected android.database.sqlite.SQLiteDatabase olderDatabase() throws IOException {
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("hue_database.db"), null);
        try (java.io.InputStream script = context().getResources().openRawResource(R.raw.hue_database)) {
            for (String statement : new String(script.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).split(";")) {
                if (!statement.trim().isEmpty()) old.execSQL(statement);
            }
        }
        return old;
    }

    /** olderDatabase as the versions before 10 left it: the bridge table keyed by MAC address, with the living room bridge as row 1. */
    protected android.database.sqlite.SQLiteDatabase olderDatabaseWithMacBridge() throws IOException {
        android.database.sqlite.SQLiteDatabase old = olderDatabase();
        old.execSQL("DROP TABLE BRIDGE");
        old.execSQL("CREATE TABLE BRIDGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, sw_version TEXT, zigbee_channel INTEGER, name TEXT, ip_address TEXT, mac_address TEXT)");
        old.execSQL("INSERT INTO BRIDGE VALUES (?, ?, ?, ?, ?, ?)", new Object[] {1, "01041302", 11, "Living room bridge", "127.0.0.1", "00:17:88:00:00:01"});
        return old;
    }

    /** The first column of the first row that the query gives on the app's database, or null. */
    protected String query(String sql) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                context().getDatabasePath("hue_database.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        try (android.database.Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
