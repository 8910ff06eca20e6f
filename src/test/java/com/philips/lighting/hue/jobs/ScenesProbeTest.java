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
        table("select * from PAGE");
        table("select * from ITEM_POSITIONS");
        table("select * from SCENE_ABSTRACT");
        System.out.println("STATE=" + bridge.getState().toString());
    }
}
