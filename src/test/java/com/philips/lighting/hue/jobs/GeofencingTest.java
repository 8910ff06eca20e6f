/*
 * Before launch, the test grants location permissions, enables the network provider, stores a zone
 * radius of 500 under GeofenceRadius and opens a portal session, then waits for the portal
 * connection. On the Home and away screens it gives the first event the Sunset scene and the
 * second the Living room lamp, each anchored at the current location. Location changes are then
 * made with LocationServices.setLocation, and deliverTransitions hands any resulting intents to
 * the transitions service by hand. The portal's message log and the bridge's light state show what
 * each move sent.
 */
package com.philips.lighting.hue.jobs;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.location.LocationServices;
import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.services.ReceiveTransitionsIntentService;
import com.philips.lighting.hue.fragments.GeofencingFragment;
import com.philips.lighting.hue.fragments.LampsSelectionFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.fragments.geofence.GeofenceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A coming-home event (a scene) and a leaving event (a lamp) set up on the geofence screens, zone size Large;
 * leaving the zone switches the lamp off and coming back recalls the scene, each through the portal.
 */
public class GeofencingTest extends HostsTestBase {
    @Test
    public void leavingAndComingHomeRecallThroughThePortal() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // commit writes synchronously, so the radius is stored before launch.
        prefs().edit().putInt("GeofenceRadius", 500).commit(); // zone size Large, as Settings, My app keeps it
        portalSession();
        HueContentActivity activity = launch();
        waitFor("portal connected", 40000, () -> LightCacheManager.getInstance().isPortalConnected()
                && shown(activity, com.philips.lighting.hue.fragments.DashboardFragment.class) != null);
        // Home is at 52.0, 5.0. The location is set before the screens open so that "My location"
        // centres the map there, as the camera text checked below shows.
        LocationServices.setLocation(at(52.0));

        openDrawer(activity, "Home and away");
        waitFor("geofencing screen", () -> shown(activity, GeofencingFragment.class) != null);
        ListView events = (ListView) shown(activity, GeofencingFragment.class).getView().findViewById(R.id.geofences);
        // Row 0 is the arriving event and row 1 is the leaving one.
        events.performItemClick(events.getChildAt(0), 0, 0);
        waitFor("arriving home screen", () -> shown(activity, GeofenceFragment.class) != null);
        idle();
        View event = shown(activity, GeofenceFragment.class).getView();
        findText(event, "My location").performClick();
        idle();
        assertNotNull("map camera at home", findText(event, "Camera: 52.00000, 5.00000"));
        event.findViewById(R.id.geo_scene_name).performClick();
        waitFor("scene screen", () -> shown(activity, SelectSceneFragment.class) != null);
        idle();
        ListView scenes = (ListView) shown(activity, SelectSceneFragment.class).getView().findViewById(R.id.scenes_list);
        // Only laid-out rows are scanned, and adding getFirstVisiblePosition gives the adapter
        // position.
        for (int i = 0; i < scenes.getChildCount(); i++) {
            if (findText(scenes.getChildAt(i), "Sunset") != null) scenes.performItemClick(scenes.getChildAt(i), scenes.getFirstVisiblePosition() + i, 0);
        }
        waitFor("back on the event screen", () -> shown(activity, SelectSceneFragment.class) == null && shown(activity, GeofenceFragment.class) != null);
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        // The save counts as done once the list shows the event's new summary text.
        waitFor("event saved", () -> shown(activity, GeofencingFragment.class) != null
                && findText(shown(activity, GeofencingFragment.class).getView(), "Switch on Sunset") != null);

        // Leaving: the Living room lamp is switched off.
        events = (ListView) shown(activity, GeofencingFragment.class).getView().findViewById(R.id.geofences);
        events.performItemClick(events.getChildAt(1), 1, 1);
        waitFor("leaving home screen", () -> shown(activity, GeofenceFragment.class) != null);
        idle();
        View leaving = shown(activity, GeofenceFragment.class).getView();
        findText(leaving, "My location").performClick();
        idle();
        leaving.findViewById(R.id.geo_scene_name).performClick();
        waitFor("lamps screen", () -> shown(activity, LampsSelectionFragment.class) != null);
        idle();
        ListView lamps = (ListView) shown(activity, LampsSelectionFragment.class).getView().findViewById(R.id.lamp_list);
        for (int i = 0; i < lamps.getChildCount(); i++) {
            if (findText(lamps.getChildAt(i), "1. Living room") != null) lamps.performItemClick(lamps.getChildAt(i), lamps.getFirstVisiblePosition() + i, 0);
        }
        activity.onBackPressed();
        waitFor("back on the leaving screen", () -> shown(activity, LampsSelectionFragment.class) == null && shown(activity, GeofenceFragment.class) != null);
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        waitFor("leaving saved", () -> shown(activity, GeofencingFragment.class) != null
                && findText(shown(activity, GeofencingFragment.class).getView(), "1 light") != null);

        deliverTransitions(app); // the enter sent at registration (already home) only clears the event's first-time flag
        // The wait is on the stored record's first-time flag, because this enter sends nothing to
        // the portal that could be waited for.
        waitFor("first enter taken", () -> !DatabaseManager.getInstance(context()).getGeoFencingDao()
                .findByRequestId(GeofenceHelper.parseGeofenceId("hue_1", 1), false).getFirstTime());
        assertEquals("nothing recalled at registration", "", portal.getMessages());

        LocationServices.setLocation(at(52.003)); // about 330 m from home: inside the Large zone
        // This is asserted at once rather than polled: a small move must start no transition
        // service at all.
        assertEquals("no transition inside the zone", 0, deliverTransitions(app));
        // 0.1 degree of latitude is about 11 km north, far outside the 500 m radius.
        LocationServices.setLocation(at(52.1));
        // This is polled, and each call drains whatever service intents have been queued by then.
        waitFor("leaving the zone fires the transition", () -> deliverTransitions(app) > 0);
        waitFor("the lamp switched off through the portal", () -> !bridgeResource("lights/1/state").optBoolean("on"));
        // There is exactly one message so far: light 1's state, sent on leaving.
        assertEquals("the leaving lamp's state sent through sendmessage", "PUT /lights/1/state\n", portal.getMessages());

        // This snapshot of light 1 after leaving is compared as text later, to see the scene take
        // effect.
        String before = bridgeResource("lights/1/state").toString();
        LocationServices.setLocation(at(52.0));
        waitFor("entering the zone fires the transition", () -> deliverTransitions(app) > 0);
        // The scene's lights: light 1, the two-source lamp's first source (light 3) and the dimmable Hall (light 2).
        waitFor("the scene's light states sent through sendmessage", () -> {
            // The leaving message still heads the log, so it is cut off and only the messages from
            // the arrival are searched.
            String recalled = portal.getMessages().substring("PUT /lights/1/state\n".length());
            return recalled.contains("PUT /lights/1/state\n") && recalled.contains("PUT /lights/3/state\n")
                    && recalled.contains("PUT /lights/2/state\n");
        });
        waitFor("the bridge's light takes the scene", () -> !before.equals(bridgeResource("lights/1/state").toString()));
    }

    /** Hands each started transition intent to the code's service, as the platform does; returns how many. */
    private int deliverTransitions(ShadowApplication app) {
        // Drains every started service intent. Only those for ReceiveTransitionsIntentService are
        // run, through a built service with start id 1, and the others are dropped.
        int count = 0;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (ReceiveTransitionsIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(ReceiveTransitionsIntentService.class, intent).create().startCommand(0, 1);
                count++;
            }
        }
        idle();
        return count;
    }

    /**
     * Longitude is fixed at 5.0, with 10 m accuracy and the current time, so only latitude moves:
     * 0.003 degrees north is about 333 m, and 0.1 degrees is about 11 km.
     */
    private static Location at(double latitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(5.0);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
