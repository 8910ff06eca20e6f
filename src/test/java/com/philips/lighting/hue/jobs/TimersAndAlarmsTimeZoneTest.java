/*
 * Checks that, with the bridge's time zone set to none, both the add menu item and a click on a
 * listed alarm row are refused with the same toast, and that no editor fragment opens.
 */
package com.philips.lighting.hue.jobs;

import android.view.View;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;
import com.philips.lighting.hue.fragments.events.BridgeEventFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A bridge without a time zone asks for one before an alarm or timer is added or edited. */
public class TimersAndAlarmsTimeZoneTest extends HostsTestBase {
    @Test
    public void withoutTimeZoneTheBridgeAsksForOneBeforeAnyAlarmIsAddedOrEdited() throws Exception {
        // The time zone is set before launch, so the app already sees timezone none when it
        // connects.
        http("PUT", "http://" + bridge.getHost() + "/api/" + knownBridge() + "/config", "{\"timezone\":\"none\"}");
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "Alarms and timers");
        waitFor("alarms", () -> shown(activity, TimersAndAlarmsFragment.class) != null);

        // A false result means the activity did not handle the add item.
        assertFalse("add is refused", shadowOf(activity).clickMenuItem(R.id.action_add));
        // Idling runs the queued work so the toast exists before it is read.
        idle();
        assertEquals("Set the time zone of your bridge first", ShadowToast.getTextOfLatestToast());
        // After the reset, the next check can only pass on a toast raised by the row click, not on
        // the one from the add attempt.
        ShadowToast.reset();
        ListView list = (ListView) shown(activity, TimersAndAlarmsFragment.class).getView().findViewById(R.id.timers_and_alarms_list);
        // Takes the row at the last adapter position, so the list needs at least one entry for a
        // row to be clicked.
        View row = list.getChildAt(list.getCount() - 1);
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        assertEquals("Set the time zone of your bridge first", ShadowToast.getTextOfLatestToast());
        assertNull("no editor opens", shown(activity, BridgeEventFragment.class));
    }
}
