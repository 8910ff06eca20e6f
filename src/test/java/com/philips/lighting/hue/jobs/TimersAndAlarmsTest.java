/*
 * Drives one long scenario against the bridge's schedules. An alarm is created, switched off and
 * on, edited, deleted with an undo, then deleted for good. A timer is created and switched off and
 * on, and finally a switch-off is attempted after the connection is lost. After each step the
 * bridge's schedules and scenes are checked. Later steps reuse the schedule ids and rows from
 * earlier ones, so the order matters. The helpers find list rows by name (row) or repeat-day text
 * (item), reach the editor and the topmost added fragment, look up a schedule id by its time
 * string, and settle() polls while advancing the main looper.
 */
package com.philips.lighting.hue.jobs;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;
import com.philips.lighting.hue.navigation.PopupManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Timers and alarms on the bridge stand-in's schedules. The stand-in's bridge is in Europe/Amsterdam
 * (UTC+1 in winter): the app sends alarm times as the bridge's UTC "time".
 */
public class TimersAndAlarmsTest extends HostsTestBase {
    @Test
    public void alarmAndTimerAreCreatedSwitchedEditedAndDeleted() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "Alarms and timers");
        waitFor("alarms", () -> shown(activity, TimersAndAlarmsFragment.class) != null);
        // The existing alarm is located by its repeat-day text, which must read exactly as given.
        assertEquals("the stand-in's alarm is listed", "Wake up", text(item(activity, "Mon, Tue, Wed, Thu, Fri"), R.id.text));
        String wakeUp = text(item(activity, "Mon, Tue, Wed, Thu, Fri"), R.id.description);
        assertTrue("it switches lights on, set by another app: " + wakeUp, wakeUp.startsWith("Set by another app At 8:00 AM"));

        // A new alarm: 6:30 on Monday and Wednesday, the scene Sunset with 3 minutes fade.
        add(activity, R.id.action_add_schedule);
        TimePicker time = (TimePicker) editor(activity).findViewById(R.id.alarm_timepicker);
        time.setHour(6);
        time.setMinute(30);
        editor(activity).findViewById(R.id.timers_and_alarm_repeat).performClick();
        idle();
        ListView days = (ListView) top(activity).getView().findViewById(R.id.days_of_week_list);
        // List rows 0 and 2 are the days that the editor later shows as "Mon, Wed".
        days.performItemClick(days.getChildAt(0), 0, 0);
        days.performItemClick(days.getChildAt(2), 2, 2);
        // Back closes the days page and returns to the alarm editor with the choice kept.
        activity.onBackPressed();
        idle();
        // Position 1 of the scene list is the scene that the editor then names Sunset.
        pickScene(activity, 1);
        editor(activity).findViewById(R.id.timers_and_alarm_fade).performClick();
        idle();
        ((NumberPicker) top(activity).getView().findViewById(R.id.time_period_picker)).setValue(3);
        activity.onBackPressed();
        idle();
        assertEquals("Sunset", text(editor(activity), R.id.alarm_scene_name));
        assertEquals("Mon, Wed", text(editor(activity), R.id.alarm_repeat));
        assertEquals("3 min", text(editor(activity), R.id.alarm_fade));
        shadowOf(activity).clickMenuItem(R.id.save);
        // Mon 64 + Wed 16 = 80 gives W080, and 6:30 at UTC+1 is 05:30 UTC. The time string is the
        // only handle on the new schedule, since its key is assigned by the bridge.
        settle("alarm saved", () -> shown(activity, TimersAndAlarmsFragment.class) != null && schedule("W080/T05:30:00") != null);
        // The key under which the bridge stores the schedule; the later edit, toggles and delete
        // all address it.
        String id = schedule("W080/T05:30:00");
        JSONObject created = bridgeResource("schedules/" + id);
        assertEquals("Alarm", created.getString("name"));
        assertEquals("enabled", created.getString("status"));
        JSONObject command = created.getJSONObject("command");
        // The alarm acts through the action of group 0.
        assertTrue(command.getString("address").endsWith("/groups/0/action"));
        String alarmScene = command.getJSONObject("body").getString("scene");
        assertTrue("the alarm's fade scene is on the bridge", bridgeResource("scenes").has(alarmScene));
        settle("the alarm's scene sets bridge lights 1 and 3 (behind the source Table up), then 2 (the dimmable Hall)", () -> {
            JSONObject scene = bridgeResource("scenes/" + alarmScene);
            return "[\"1\",\"3\",\"2\"]".equals(String.valueOf(scene.optJSONArray("lights"))) && scene.optJSONObject("lightstates") != null && scene.optJSONObject("lightstates").has("3");
        });
        assertEquals("listed as the app's own", "Alarm", text(item(activity, "Mon, Wed"), R.id.text));

        // Switched off and on again from the list.
        item(activity, "Mon, Wed").findViewById(R.id.toggle).performClick();
        // Each toggle is checked on the bridge's status before the next tap, so the two writes
        // cannot overlap.
        settle("disabled", () -> "disabled".equals(bridgeResource("schedules/" + id).optString("status")));
        item(activity, "Mon, Wed").findViewById(R.id.toggle).performClick();
        settle("enabled", () -> "enabled".equals(bridgeResource("schedules/" + id).optString("status")));

        // Edited: 0:20 instead of 6:30, at random later (this near midnight, up to 10:30 minutes). 0:20 in the bridge's zone
        // (UTC+1) is 23:20 UTC on the day before: Sunday and Tuesday on the bridge, Monday and Wednesday again as read back.
        ListView list = (ListView) shown(activity, TimersAndAlarmsFragment.class).getView().findViewById(R.id.timers_and_alarms_list);
        View row = item(activity, "Mon, Wed");
        // The adapter position comes from the row view, so the tap opens that alarm's editor.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        TimePicker editTime = (TimePicker) editor(activity).findViewById(R.id.alarm_timepicker);
        // 6 × 60 + 30 = 390 minutes, compared as one number so the hour and minute are checked
        // together.
        assertEquals("the stored time is shown again", 6 * 60 + 30, editTime.getHour() * 60 + editTime.getMinute());
        assertEquals("Mon, Wed", text(editor(activity), R.id.alarm_repeat));
        editTime.setHour(0);
        editTime.setMinute(20);
        ((CompoundButton) editor(activity).findViewById(R.id.alarm_toggle_random)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.save);
        // 0:20 at UTC+1 is 23:20 UTC on the day before, so each repeat day moves back one and W080
        // becomes W033. The A00:10:30 suffix is the random window.
        settle("alarm edited", () -> shown(activity, TimersAndAlarmsFragment.class) != null && schedule("W033/T23:20:00A00:10:30") != null);
        // The same key means the edit changed the schedule in place rather than creating a new
        // one.
        assertEquals("the same schedule is changed", id, schedule("W033/T23:20:00A00:10:30"));

        // Deleted in the edit mode: undone first, then deleted for good once the undo time is over.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        idle();
        item(activity, "Mon, Wed").findViewById(R.id.delete_btn).performClick();
        idle();
        activity.findViewById(R.id.undobar_button).performClick();
        // Five seconds of main-looper time pass after the undo, so a deletion still pending from
        // the first tap would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("undone: still on the bridge", bridgeResource("schedules").has(id));
        // No undo this time; settle keeps advancing the looper until the undo time is over and the
        // delete reaches the bridge.
        item(activity, "Mon, Wed").findViewById(R.id.delete_btn).performClick();
        settle("alarm deleted", () -> !bridgeResource("schedules").has(id));

        // A timer of 10 minutes that switches the lamp Hall (light 2) off; switched off and on again from the list.
        add(activity, R.id.action_add_timer);
        // The editor's time picker holds the timer's duration: 0 hours 10 minutes becomes
        // PT00:10:00.
        TimePicker duration = (TimePicker) editor(activity).findViewById(R.id.alarm_timepicker);
        duration.setHour(0);
        duration.setMinute(10);
        ((RadioButton) editor(activity).findViewById(R.id.alarm_lights_off_radio_Button)).setChecked(true);
        // For a lights-off timer this field opens the lamp list.
        editor(activity).findViewById(R.id.timers_and_alarms_scene_name).performClick();
        idle();
        ListView lamps = (ListView) top(activity).getView().findViewById(R.id.lamp_list);
        // Only the list's current child views are scanned, and every row whose name text matches
        // is tapped.
        for (int i = 0; i < lamps.getChildCount(); i++) {
            if ("2. Hall".contentEquals(((TextView) lamps.getChildAt(i).findViewById(R.id.light_name)).getText())) lamps.performItemClick(lamps.getChildAt(i), i, i);
        }
        activity.onBackPressed();
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        settle("timer saved", () -> shown(activity, TimersAndAlarmsFragment.class) != null && schedule("PT00:10:00") != null);
        String timerId = schedule("PT00:10:00");
        JSONObject timer = bridgeResource("schedules/" + timerId);
        assertEquals("Timer", timer.getString("name"));
        String offScene = timer.getJSONObject("command").getJSONObject("body").getString("scene");
        // The off scene covers only light 2.
        assertEquals("[\"2\"]", bridgeResource("scenes/" + offScene).getJSONArray("lights").toString());
        settle("the timer's scene holds the Hall off", () -> {
            JSONObject states = bridgeResource("scenes/" + offScene).optJSONObject("lightstates");
            // A missing "on" defaults to true, so only an explicit false counts as the Hall being
            // off.
            return states != null && states.has("2") && !states.optJSONObject("2").optBoolean("on", true);
        });
        // The description counts the timer's lamps, one here.
        settle("the timer's row names its one lamp", () -> "Switch off 1 light".equals(text(row(activity, "Timer"), R.id.description)));
        row(activity, "Timer").findViewById(R.id.toggle).performClick();
        settle("timer disabled", () -> "disabled".equals(bridgeResource("schedules/" + timerId).optString("status")));
        row(activity, "Timer").findViewById(R.id.toggle).performClick();
        settle("timer enabled", () -> "enabled".equals(bridgeResource("schedules/" + timerId).optString("status")));

        // The bridge lost and its popup cancelled: the app cannot send the timer's switch-off, so the row shows the timer on,
        // as it is on the bridge, again.
        bridge.stop();
        // Waits for the app's own connection-lost popup once the bridge stops answering.
        settle("the connection-lost popup", () -> PopupManager.getInstance().isConnectionLostShowing());
        // The negative button dismisses the popup, so the list stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        row(activity, "Timer").findViewById(R.id.toggle).performClick();
        // The toggle is disabled while the write is pending and enabled again once it is refused.
        settle("the switch-off refused", () -> row(activity, "Timer").findViewById(R.id.toggle).isEnabled());
        // The toggle falls back to the on state the bridge still holds.
        assertTrue("the timer's row is on again", ((CompoundButton) row(activity, "Timer").findViewById(R.id.toggle)).isChecked());
    }

    /** The list row of the schedule with this name. */
    private View row(HueContentActivity activity, String name) {
        // Only rows whose views currently exist are searched.
        ListView list = (ListView) shown(activity, TimersAndAlarmsFragment.class).getView().findViewById(R.id.timers_and_alarms_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text);
            // contentEquals compares characters, so styled text still matches.
            if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
        }
        // fail throws, so the null return is never reached.
        fail("no schedule " + name);
        return null;
    }

    private void add(HueContentActivity activity, int kind) {
        // Opens the add menu first; kind then picks alarm or timer from it.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        shadowOf(activity).clickMenuItem(kind);
        idle();
    }

    /**
     * Position indexes the child views of the scene list, so the row must be visible.
     */
    private void pickScene(HueContentActivity activity, int position) {
        editor(activity).findViewById(R.id.timers_and_alarms_scene_name).performClick();
        idle();
        ListView scenes = (ListView) top(activity).getView().findViewById(R.id.scenes_list);
        scenes.performItemClick(scenes.getChildAt(position), position, position);
        idle();
    }

    /** The id of the stand-in's schedule with this time, or null. */
    private String schedule(String time) {
        // Returns the key of the first schedule with this time, in the keys' iteration order, or
        // null when none matches.
        JSONObject all = bridgeResource("schedules");
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String key = it.next();
            if (time.equals(all.optJSONObject(key).optString("time"))) return key;
        }
        return null;
    }

    /** Like waitFor, and lets the app's delayed work (the bridge command queue) run. */
    private void settle(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in real time; each round advances the main looper by 250 ms, then sleeps
        // 50 ms of real time so background threads can answer. That is at most about 600 rounds,
        // or roughly 150 s of looper time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Checked after idling, so work queued by the last tap runs before each check.
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The list row whose repeat days read as given. */
    private View item(HueContentActivity activity, String days) {
        // Matches the details text, where the repeat days show, rather than the name.
        ListView list = (ListView) shown(activity, TimersAndAlarmsFragment.class).getView().findViewById(R.id.timers_and_alarms_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView details = (TextView) list.getChildAt(i).findViewById(R.id.details);
            if (details != null && days.contentEquals(details.getText())) return list.getChildAt(i);
        }
        fail("no alarm on " + days);
        return null;
    }

    private View editor(HueContentActivity activity) {
        return shown(activity, BridgeEventFragment.class).getView();
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Walks the fragment list from its end, skipping null and not-added entries, so the most
     * recently added visible fragment, such as the days or lamp page, is returned, or null when
     * none is added.
     */
    private android.support.v4.app.Fragment top(HueContentActivity activity) {
        java.util.List<android.support.v4.app.Fragment> all = activity.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) != null && all.get(i).isAdded()) return all.get(i);
        }
        return null;
    }
}
