package com.philips.lighting.hue.jobs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.DashboardFragment;

import org.junit.Test;

public class ScenesProbeTest extends HostsTestBase {
    static String name(View v) { try { return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { return "#" + Integer.toHexString(v.getId()); } }
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("V " + ind + v.getClass().getName() + " id=" + name(v) + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v) && v.isShown()) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T r = find(((ViewGroup) v).getChildAt(i), c); if (r != null) return r; }
        return null;
    }

    void tap(android.app.Activity activity, View tile) {
        int[] loc = new int[2]; tile.getLocationOnScreen(loc);
        float x = loc[0] + tile.getWidth() / 2f, y = loc[1] + tile.getHeight() / 2f;
        long t0 = android.os.SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
    }

    void drag(android.app.Activity activity, View from, View to) {
        int[] a = new int[2]; from.getLocationOnScreen(a);
        int[] b = new int[2]; to.getLocationOnScreen(b);
        float x = a[0] + from.getWidth() / 2f, y = a[1] + from.getHeight() / 2f, x2 = b[0] + to.getWidth() / 2f, y2 = b[1] + to.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View d = activity.getWindow().getDecorView();
        d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        float[][] path = {{x + 1, y}, {x + 40, y}, {(x + x2) / 2, (y + y2) / 2}, {x2, y2}};
        for (float[] p : path) { t += 30; d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, p[0], p[1], 0)); idle(); }
        d.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
    }

    void table2(android.content.Context ctx, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("hue_database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            System.out.println("T " + sql);
            while (c.moveToNext()) { StringBuilder b = new StringBuilder("T   "); for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append('|'); System.out.println(b); }
        }
    }

    void table(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("hue_database.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            System.out.println("T " + sql + " cols=" + String.join(",", c.getColumnNames()));
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder("T   ");
                for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : c.getString(i)).append('|');
                System.out.println(b);
            }
        }
    }

    @Test
    public void probe() throws Exception {
        knownBridge();
        HueContentActivity activity = launch();
        waitFor("dashboard", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DashboardFragment));
        DashboardFragment d = (DashboardFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DashboardFragment).findFirst().get();
        try { waitFor("dashboard view", () -> d.getView() != null && d.getView().isShown()); } catch (Throwable t) { System.out.println("NOTSHOWN " + d.getView() + " added=" + d.isAdded() + " state=" + d.isResumed()); }
        for (int i = 0; i < 40; i++) { idle(); Thread.sleep(50); }
        dump(activity.getWindow().getDecorView(), "");
        com.philips.lighting.hue.views.dashboard.grid.LightTable table = find(activity.getWindow().getDecorView(), com.philips.lighting.hue.views.dashboard.grid.LightTable.class);
        View tile = table.getChildAt(1);
        for (Object o : com.philips.lighting.hue.common.services.HueServiceManager.getInstance().getItems()) {
            com.philips.lighting.hue.common.pojos.LightCollection lc = (com.philips.lighting.hue.common.pojos.LightCollection) o;
            StringBuilder b = new StringBuilder("SCENE " + lc.getName() + " type=" + lc.getType() + " id=" + lc.getIdentifier());
            for (Object l : lc.getAllLights()) { com.philips.lighting.hue.common.pojos.Light li = (com.philips.lighting.hue.common.pojos.Light) l; com.philips.lighting.hue.common.pojos.LightState st = li.getLightState();
                b.append(" [").append(li.getUniqueId()).append(" on=").append(st.getOn()).append(" bri=").append(st.getBrightness()).append(" x=").append(st.getX()).append(" y=").append(st.getY()).append(" ct=").append(st.getColorTemperature()).append("]"); }
            System.out.println(b);
        }
        System.out.println("LIGHTS1 " + bridgeResource("lights"));
        int[] loc = new int[2]; tile.getLocationOnScreen(loc);
        float x = loc[0] + tile.getWidth() / 2f, y = loc[1] + tile.getHeight() / 2f;
        long t0 = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t0, t0 + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        System.out.println("DISPATCH " + activity.getWindow().getDecorView().dispatchTouchEvent(down) + " " + activity.getWindow().getDecorView().dispatchTouchEvent(up));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < 60; i++) { idle(); Thread.sleep(50); }
        System.out.println("LIGHTS2 " + bridgeResource("lights"));
        System.out.println("MENU edit " + org.robolectric.Shadows.shadowOf(activity).clickMenuItem(com.philips.lighting.hue.R.id.action_edit));
        idle();
        com.philips.lighting.hue.views.dashboard.DashboardView dv = find(activity.getWindow().getDecorView(), com.philips.lighting.hue.views.dashboard.DashboardView.class);
        System.out.println("EDITING " + dv.isEditing());
        table = find(activity.getWindow().getDecorView(), com.philips.lighting.hue.views.dashboard.grid.LightTable.class);
        for (int i = 0; i < table.getChildCount(); i++) System.out.println("CHILD " + i + " " + table.getChildAt(i).getLeft() + "," + table.getChildAt(i).getTop());
        drag(activity, table.getChildAt(4), table.getChildAt(5));
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        table = find(activity.getWindow().getDecorView(), com.philips.lighting.hue.views.dashboard.grid.LightTable.class);
        for (int i = 0; i < table.getChildCount(); i++) System.out.println("CHILD2 " + i + " " + table.getChildAt(i).getLeft() + "," + table.getChildAt(i).getTop());
        table("select * from ITEM_POSITIONS where page_id=1");
        tap(activity, table.getChildAt(2));
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) System.out.println("FRAG2=" + f);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditSceneDialogFragment");
        if (sheet != null && sheet.getDialog() != null) dump(sheet.getDialog().getWindow().getDecorView(), "S ");
        else if (sheet != null && sheet.getView() != null) dump(sheet.getView(), "S ");
        android.widget.ListView options = (android.widget.ListView) sheet.getDialog().findViewById(com.philips.lighting.hue.R.id.listViewPopupOptions);
        options.performItemClick(options.getChildAt(0), 0, options.getItemIdAtPosition(0));
        idle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        table("select * from ITEM_POSITIONS");
        table("select _id,title,marked_for_deletion from SCENE_ABSTRACT");
        System.out.println("MENU rename " + org.robolectric.Shadows.shadowOf(activity).clickMenuItem(com.philips.lighting.hue.R.id.page_rename));
        idle();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + dlg);
        if (dlg != null) dump(dlg.getWindow().getDecorView(), "D ");
        android.widget.EditText et = find(dlg.getWindow().getDecorView(), android.widget.EditText.class);
        et.setText("Evening");
        dlg.findViewById(android.R.id.button1).performClick();
        idle();
        activity.onBackPressed();
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        System.out.println("EDITING2 " + dv.isEditing());
        table("select * from PAGE");
        table("select * from ITEM_POSITIONS");
        table("select _id,title,marked_for_deletion,changes_for_portal,changes_for_portal_image from SCENE_ABSTRACT");
        controller.pause().stop().destroy();
        HueContentActivity activity2 = launch();
        controller = null;
        try { waitFor("dashboard again", () -> find(activity2.getWindow().getDecorView(), com.philips.lighting.hue.views.dashboard.grid.LightTable.class) != null); } catch (Throwable t) { System.out.println("NOT AGAIN"); }
        for (android.support.v4.app.Fragment f : activity2.getSupportFragmentManager().getFragments()) System.out.println("FRAG4=" + f);
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        dump(activity2.getWindow().getDecorView(), "R ");
        table("select * from PAGE");
        table("select * from ITEM_POSITIONS");
        table("select * from SCENE_ABSTRACT");
        System.out.println("STATE=" + bridge.getState().toString());
    }
}
