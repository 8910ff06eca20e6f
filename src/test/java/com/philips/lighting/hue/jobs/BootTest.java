/*
 * Stores one geofence the way the app's database holds it and replays the boot broadcast to the
 * manifest's single receiver. It then moves the location inside the fence. The fence's firstTime
 * flag, saved as false, must be set by the receiver. The moved location must then start the
 * transition service with an enter transition.
 */
package com.philips.lighting.hue.jobs;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.services.ReceiveTransitionsIntentService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the device boots, the boot receiver re-registers the stored geofences, which then report entering home. */
public class BootTest extends HostsTestBase {
    @Test
    public void bootReRegistersTheGeofences() throws Exception {
        launch();
        // A geofence must belong to a saved event; the event's database id links the fence to it.
        com.philips.lighting.hue.common.pojos.HueItemEvent comingHome = new com.philips.lighting.hue.common.pojos.HueItemEvent();
        comingHome.setEventTypeFromIndex(com.philips.lighting.hue.common.schedule.EventType.GEO_EVENT.ordinal());
        comingHome.setExtraId(-1L);
        comingHome.setStatusFromIndex(0);
        long homeEvent = DatabaseManager.getInstance().getHueItemEventDao().save(comingHome);
        GeoFencingEvent home = new GeoFencingEvent();
        home.setEventId(homeEvent);
        home.setLatitude(52.0);
        home.setLongitude(5.0);
        home.setRadius(250f);
        home.setOnEnter(true);
        home.setOnLeave(false);
        home.setOnDwell(false);
        // Saved as not first time, so a true value later can only come from the boot receiver.
        home.setFirstTime(false);
        home.setRequestId(DatabaseManager.getInstance().getGeoFencingDao().getNextRequestId());
        DatabaseManager.getInstance().getGeoFencingDao().save(home);

        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<ResolveInfo> receivers = context().getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals("one boot receiver in the manifest", 1, receivers.size());
        // The receiver is built from the manifest's class name with its no-argument constructor,
        // as the system would, and then called directly.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
        receiver.onReceive(context(), boot);
        // idle runs the work the receiver posted before the database is read.
        idle();

        assertTrue("marked for re-registration", DatabaseManager.getInstance().getGeoFencingDao().getAll().get(0).getFirstTime());
        Location inside = new Location("network");
        inside.setLatitude(52.0);
        // 0.0005 degrees of longitude at latitude 52 is about 34 metres, well inside the 250 metre
        // radius.
        inside.setLongitude(5.0005);
        com.google.android.gms.location.LocationServices.setLocation(inside);
        idle();
        Intent transition = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the re-registered fence reports entering", transition);
        assertEquals(ReceiveTransitionsIntentService.class.getName(), transition.getComponent().getClassName());
        // 1 is the Play services enter transition; the default of 0 makes a missing extra fail.
        assertEquals(1, transition.getIntExtra("TRANSITION", 0));
    }
}
