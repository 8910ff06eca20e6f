package com.philips.lighting.hue.jobs;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.l;
import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.services.ReceiveTransitionsIntentService;
import com.philips.lighting.hue.fragments.GeofencingFragment;
import com.philips.lighting.hue.fragments.devices.SelectSceneFragment;
import com.philips.lighting.hue.fragments.geofence.GeofenceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: a coming-home event set up on the geofence screens; leaving and coming back into the zone recalls its scene through the portal. */
public class GeofencingTest extends HostsTestBase {
    @Test
    public void comingHomeRecallsTheSceneThroughThePortal() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        portalSession();
        HueContentActivity activity = launch();
        waitFor("portal connected", 40000, () -> LightCacheManager.getInstance().isPortalConnected());
        l.setLocation(at(52.0));

        openDrawer(activity, "Home and away");
        waitFor("geofencing screen", () -> shown(activity, GeofencingFragment.class) != null);
        ListView events = (ListView) shown(activity, GeofencingFragment.class).getView().findViewById(R.id.geofences);
        events.performItemClick(events.getChildAt(0), 0, 0);
        waitFor("arriving home screen", () -> shown(activity, GeofenceFragment.class) != null);
        idle();
        View event = shown(activity, GeofenceFragment.class).getView();
        find(event, "My location").performClick();
        idle();
        assertNotNull("map camera at home", find(event, "Camera: 52.00000, 5.00000"));
        event.findViewById(R.id.geo_scene_name).performClick();
        waitFor("scene screen", () -> shown(activity, SelectSceneFragment.class) != null);
        idle();
        ListView scenes = (ListView) shown(activity, SelectSceneFragment.class).getView().findViewById(R.id.scenes_list);
        for (int i = 0; i < scenes.getChildCount(); i++) {
            if (find(scenes.getChildAt(i), "Sunset") != null) scenes.performItemClick(scenes.getChildAt(i), scenes.getFirstVisiblePosition() + i, 0);
        }
        waitFor("back on the event screen", () -> shown(activity, SelectSceneFragment.class) == null && shown(activity, GeofenceFragment.class) != null);
        idle();
        shadowOf(activity).clickMenuItem(R.id.save);
        waitFor("event saved", () -> shown(activity, GeofencingFragment.class) != null
                && find(shown(activity, GeofencingFragment.class).getView(), "Switch on Sunset") != null);

        deliverTransitions(app); // the enter sent at registration (already home) only clears the event's first-time flag
        waitFor("first enter taken", () -> !DatabaseManager.getInstance(context()).getGeoFencingDao()
                .findByRequestId(GeofenceHelper.parseGeofenceId("hue_1", 1), false).getFirstTime());
        assertEquals("nothing recalled at registration", "", portal.getMessages());
        String before = bridgeResource("lights/1/state").toString();
        l.setLocation(at(52.1));
        l.setLocation(at(52.0));
        waitFor("entering the zone fires the transition", () -> app.peekNextStartedService() != null);
        deliverTransitions(app);
        waitFor("scene recalled through the portal", () -> !portal.getMessages().isEmpty());
        assertTrue("the scene's light state sent through sendmessage: " + portal.getMessages(), portal.getMessages().startsWith("PUT /lights/1/state\n"));
        waitFor("the bridge's light takes the scene", () -> !before.equals(bridgeResource("lights/1/state").toString()));
    }

    /** Hands each started transition intent to the code's service, as the platform does. */
    private void deliverTransitions(ShadowApplication app) {
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (ReceiveTransitionsIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(ReceiveTransitionsIntentService.class, intent).create().startCommand(0, 1);
            }
        }
        idle();
    }

    private static Location at(double latitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(5.0);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
