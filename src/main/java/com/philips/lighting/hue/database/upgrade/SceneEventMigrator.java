/*
 * Performs the version 5 upgrade step. migrate sets the appUpdatedFrom1_3Version flag, then
 * rebuilds SCENE_ABSTRACT, HUE_ITEM_EVENT and BRIDGE through temp tables filled from their old
 * rows. Between the event and bridge rebuilds it reworks geofencing events through
 * DatabaseManager. Per bridge, that work keeps the latest enter and leave events, deletes the
 * others, and moves each kept leave event onto a new HIDDEN scene built from the region's lights.
 * Order matters: the event copy joins the scene table handled just before it.
 */
package com.philips.lighting.hue.database.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;
import com.philips.lighting.hue.common.helpers.DatabaseUtils2;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.prefs.AppSettings;

import java.util.LinkedList;
import java.util.List;

public class SceneEventMigrator {
    private static final String TAG = SceneEventMigrator.class.getSimpleName();

    private final SQLiteDatabase database;
    private final SQLiteOpenDatabaseHelper helper;
    private final String[] hueItemEventColumns = new String[] { "_id", "event_state", "old_value_set", "event_type", "scene_id", "bridge_id" };
    private final String[] bridgeColumns = new String[] { "_id", "sw_version", "zigbee_channel", "name", "ip_address", "mac_address" };
    /**
     * These fifteen columns, bridge_id included, are all that is carried into SCENE_ABSTRACT_TEMP.
     */
    private final String[] sceneColumns = new String[] { "_id", "scene_type", "title", "default_scene_id", "portal_scene", "marked_for_deletion", "changes_for_portal",
            "last_updated", "changes_for_portal_image", "image_last_updated", "bridge_scene_id_on", "bridge_scene_id_off", "bridge_scene_id_on_fade", "bridge_scene_id_off_fade",
            "bridge_id" };
    private final Context context;

    public SceneEventMigrator(final SQLiteOpenDatabaseHelper helper, final SQLiteDatabase database, final Context context) {
        this.helper = helper;
        this.database = database;
        this.context = context;
    }

    public final void migrate() {
    	// The flag is written before any table is touched.
    	AppSettings.getInstance(context).preferences.putBoolean("appUpdatedFrom1_3Version", true);
        helper.executeScript(database, R.raw.hue_database_update_to1_4_create_scene_abstract_table);
        String columns = DatabaseUtils2.joinStringsWithPrefix(sceneColumns, null);
        database.execSQL("insert into SCENE_ABSTRACT_TEMP (" + columns
                + ") select " + columns + " from SCENE_ABSTRACT");
        DatabaseUtils2.renameTable(database, "SCENE_ABSTRACT", "SCENE_ABSTRACT_TEMP");

        // Only events whose scene still exists are copied
        helper.executeScript(database, R.raw.hue_database_update_to1_4_create_hue_item_event_table);
        String hueItemEventTableColumns = DatabaseUtils2.joinStrings(hueItemEventColumns);
        // The join runs after the scene table step above, so events are matched against the
        // migrated scene rows.
        database.execSQL("insert into HUE_ITEM_EVENT_TEMP(" + hueItemEventTableColumns
                + " ) select " + DatabaseUtils2.joinStringsWithPrefix(hueItemEventColumns, "event")
                + " from HUE_ITEM_EVENT as event"
                + " join SCENE_ABSTRACT scene on scene._id = event.scene_id");
        DatabaseUtils2.renameTable(database,"HUE_ITEM_EVENT", "HUE_ITEM_EVENT_TEMP");

        // Runs between the event and bridge rebuilds. It reads bridges, events and scenes through
        // the DAOs that DatabaseHelper.onUpgrade bound to this database.
        migrateGeoFencingEvents();
        
        helper.executeScript(database, R.raw.hue_database_update_to_1_4_create_bridge_table);
        String columns2 = DatabaseUtils2.joinStrings(bridgeColumns);
        database.execSQL("insert into BRIDGE_TEMP(" + columns2 + " ) select " + columns2 + " from BRIDGE");
        DatabaseUtils2.renameTable(database, "BRIDGE", "BRIDGE_TEMP");


    }

    /**
     * Per bridge, keeps the latest enter and the latest leave geofencing event, deletes the others
     * and gives the leave event a hidden scene of its own.
     */
    private static void migrateGeoFencingEvents() {
        for (Bridge bridge : DatabaseManager.getInstance().getBridgeDao().findAll()) {
            List<GeoFencingEvent> geoFencingEvents = DatabaseManager.getInstance().getGeoFencingEvents(bridge.getId());
            GeoFencingEvent markEnterFenceEvent = null, markleaveFenceEvent = null;

            // Every event gets its scene as region, even a null one. Only events with a scene are
            // candidates, so an event whose scene is gone is deleted below. An event flagged for
            // both enter and leave can win both roles.
            for (GeoFencingEvent event : geoFencingEvents) {
                LightCollection scene2 = DatabaseManager.getInstance().getScene(event.getExtraId());
                event.setRegion(scene2);
                if (scene2 != null) {
                    if (event.getOnEnter()) {
                        markEnterFenceEvent = pickLatest(markEnterFenceEvent, event);
                    }

                    if (event.getOnLeave()) {
                        markleaveFenceEvent = pickLatest(markleaveFenceEvent, event);
                    }
                }
            }

            for (GeoFencingEvent event : geoFencingEvents) {
                // The comparison is by identity against the two winners picked above.
                if (event != markEnterFenceEvent && event != markleaveFenceEvent) {
                    // Delete abandoned geofencing event
                	DatabaseManager.getInstance().delete(event);
                }
            }

            // One event won both roles, so it is split. The original becomes enter-only and points
            // at a geofence copy of its scene, and a copy becomes the leave event on a hidden
            // scene.
            if (markEnterFenceEvent == markleaveFenceEvent && markEnterFenceEvent != null) {
                // The copy is taken before the original's extra id and flags are changed below.
                GeoFencingEvent markLeavingFenceEvent = (GeoFencingEvent) markEnterFenceEvent.copy();
                LightCollection geoFencingGroup = GeofenceHelper.copyAsGeofenceGroup(DatabaseManager.getInstance().getScene(markEnterFenceEvent.getExtraId()));
                if (geoFencingGroup != null) {
                	DatabaseManager.getInstance().saveSceneRef(geoFencingGroup);
                    markEnterFenceEvent.setExtraId(geoFencingGroup.getSequenceNumber());
                    ViewUtils.noOpD();
                } else {
                    // When no geofence copy of the scene is made, the enter event keeps no scene
                    // reference.
                    markEnterFenceEvent.setExtraId(null);
                    ViewUtils.noOpC();
                }
                
                markEnterFenceEvent.setOnEnter(true);
                markEnterFenceEvent.setOnLeave(false);
                DatabaseManager.getInstance().save(markEnterFenceEvent);

                // The copy loses its event, item and geofence ids and becomes leave-only with the
                // winner's region. createHiddenScene saves it only if the hidden scene gets a
                // sequence number.
                markLeavingFenceEvent.setEventId(null);
                markLeavingFenceEvent.setItemId(null);
                markLeavingFenceEvent.setGeofenceId(null);
                markLeavingFenceEvent.setOnEnter(false);
                markLeavingFenceEvent.setOnLeave(true);
                markLeavingFenceEvent.setRegion(markleaveFenceEvent.getRegion());
                createHiddenScene(markLeavingFenceEvent);

            } else if (markleaveFenceEvent != null) {
                // When enter and leave winners differ, only the leave event moves to a hidden
                // scene. The enter event keeps its scene.
                createHiddenScene(markleaveFenceEvent);
            }
        }
    }

    private static void createHiddenScene(GeoFencingEvent geoFencingEvent2) {
        // The region is never null here, because only events with a scene can be picked as
        // winners.
        final LightCollection geoFencingScene = geoFencingEvent2.getRegion();
        final LightCollection hiddenScene = new LightCollection();
        hiddenScene.description = "HIDDEN";
        hiddenScene.setTypeFromOrdinal(Integer.valueOf(SceneType.HIDDEN.ordinal()));
        hiddenScene.setLastUpdated(geoFencingScene.getLastUpdated());

        final List<Light> lights = new LinkedList<Light>();
        // Lights directly in the scene are reused and have their ids cleared in place. Lights
        // inside a group are copied with copy2 first, so the group's own lights are left
        // untouched.
        for (final HueItem item : (List<HueItem>) geoFencingScene.getLights()) {
            if (item instanceof Light) {
                Light light = (Light) item;
                clearIds(light);
                lights.add(light);
            } else if (item instanceof LightGroup) {
                for (final Light light : ((LightGroup) item).getLights()) {
                    final Light lightCopy = light.copy2();
                    clearIds(lightCopy);
                    lights.add(lightCopy);
                }
            }
        }

        hiddenScene.setLights(lights);

        DatabaseManager.getInstance().saveSceneRef(hiddenScene);

        // While the sequence number is still -1, the event is neither changed nor saved.
        if (hiddenScene.getSequenceNumber() != -1) {
        	geoFencingEvent2.setOnEnter(false);
        	geoFencingEvent2.setExtraId(hiddenScene.getSequenceNumber());
            DatabaseManager.getInstance().save(geoFencingEvent2);
        }
    }

    private static void clearIds(Light light) {
        // Clears the light's id and its state's id to -1 and drops the color picker properties. A
        // null state is skipped.
        light.setId(Long.valueOf(-1));
        final LightState state = light.getLightState();
        if (state != null) {
            state.setId(Long.valueOf(-1));
            state.setColorPickerProperties((ColorPickerProperties) null);
        }
    }

    private static GeoFencingEvent pickLatest(GeoFencingEvent event1, GeoFencingEvent event2) {
        // Returns the event whose region starts later, and ties keep event1. If either start time
        // or event1's region is missing, a non-null event1 is kept, and event2 is returned only
        // when event1 is null. Example: event1 starts 08:00 and event2 starts 09:00, so event2 is
        // returned; equal times return event1.
        final LightCollection scene1 = event1 != null ? event1.getRegion() : null;

        final LightCollection scene2 = event2.getRegion();

        if (scene1 != null && scene1.getStartTime() != null && scene2.getStartTime() != null) {
            if (!scene2.getStartTime().after(scene1.getStartTime())) {
                event2 = event1;
            }
        } else if (event1 != null) {
            event2 = event1;
        }

        return event2;
    }
}
