/*
 * Keeps one process-wide handle on the app's SQLite database and on the DAO objects built over it,
 * and maps object graphs (scenes, lights, groups, light states, events, bridges, pages) to and
 * from their rows. Callers must run acquire or openDatabase first. That opens the writable
 * database through the helper, builds every DAO in initDaos, marks the manager ready and notifies
 * registered EventHandlers, while release counts the opens back down. save and delete branch on
 * the item's runtime type and walk scene contents into link tables, and the get/load methods
 * rebuild scenes by following those links back. migrateDatabase copies rows from the screen,
 * Scene, Group_Table and Lamp tables into the DAO tables and then drops those tables.
 */
package com.philips.lighting.hue.common.bridge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.database.DatabaseHelperLocator;
import com.philips.lighting.hue.common.database.DatabaseVersion;
import com.philips.lighting.hue.common.database.SQLiteOpenDatabaseHelper;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.database.cache.LightGroupSync;
import com.philips.lighting.hue.common.database.dao.AppConfigTable;
import com.philips.lighting.hue.common.database.dao.BridgeTable;
import com.philips.lighting.hue.common.database.dao.ColorPickerTable;
import com.philips.lighting.hue.common.database.dao.DeviceTable;
import com.philips.lighting.hue.common.database.dao.GeoFencingEventDao;
import com.philips.lighting.hue.common.database.dao.GroupOfLightsDao;
import com.philips.lighting.hue.common.database.dao.GroupedLightsDao;
import com.philips.lighting.hue.common.database.dao.HueItemEventDao;
import com.philips.lighting.hue.common.database.dao.ItemPositionDao;
import com.philips.lighting.hue.common.database.dao.LightDao;
import com.philips.lighting.hue.common.database.dao.LightRecipeDao;
import com.philips.lighting.hue.common.database.dao.LightStateDao;
import com.philips.lighting.hue.common.database.dao.LightStateLightsDao;
import com.philips.lighting.hue.common.database.dao.MultiLightPropSceneDao;
import com.philips.lighting.hue.common.database.dao.MultiLightPropertiesDao;
import com.philips.lighting.hue.common.database.dao.NormalSceneTable;
import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.database.dao.PageTable;
import com.philips.lighting.hue.common.database.dao.SceneAbstractTable;
import com.philips.lighting.hue.common.database.dao.SceneGroupsTable;
import com.philips.lighting.hue.common.database.dao.SceneToWidgetTable;
import com.philips.lighting.hue.common.database.dao.SceneWidgetConfigurationTable;
import com.philips.lighting.hue.common.database.events.BridgeEventReader;
import com.philips.lighting.hue.common.database.events.ScheduleEventReader;
import com.philips.lighting.hue.common.database.events.TimerEventReader;
import com.philips.lighting.hue.common.database.sync.BridgeEventChangeListener;
import com.philips.lighting.hue.common.database.sync.LocationSyncCallback;
import com.philips.lighting.hue.common.helpers.SceneNames;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.GeoFencingEvent;
import com.philips.lighting.hue.common.pojos.TimeSlots;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.LightStateLights;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneGroupLink;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.pojos.ScheduleEvent;
import com.philips.lighting.hue.common.pojos.ScheduleEventWrapper;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.pojos.TimeOfDay;
import com.philips.lighting.hue.common.pojos.TimeValue;
import com.philips.lighting.hue.common.pojos.TimerEvent;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;
import com.philips.lighting.hue.database.upgrade.CursorMapper;
import com.philips.lighting.hue.database.upgrade.DeleteScenesTask;
import com.philips.lighting.hue.wigets.scene.HueSceneWidgetProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Singleton reached through getInstance. All DAO fields are filled together by initDaos, and most
 * data methods use them without a null check, so they need a prior successful openDatabase.
 */
public final class DatabaseManager
{

    /**
     * Built eagerly when the class loads, so getInstance never returns null, but the instance is
     * not ready until openDatabase has run.
     */
    private static DatabaseManager instance = new DatabaseManager();
    /**
     * Monitor that serialises acquire, openDatabase, release and isReady, so the open count and
     * the initialized flag change together.
     */
    private Object lock;
    /**
     * Number of acquire/openDatabase calls not yet balanced by release. Only release reads it, and
     * it uses the value only to decide when to drop listeners.
     */
    private volatile int openCount;
    /**
     * True when the database file was absent just before the last open that actually opened it. It
     * stays true until resetDatabaseCreated clears it.
     */
    private boolean databaseCreated;
    /**
     * Set once openDatabase has built the DAOs. isReady also requires the database handle to be
     * open.
     */
    private boolean initialized;
    /**
     * Writable handle from the helper. It is null before the first open, which isReady tolerates
     * only because it tests initialized first.
     */
    public SQLiteDatabase database;
    /**
     * EventHandler objects notified after each real open. The list is guarded by its own monitor,
     * not by lock, so add/remove never wait on an open in progress.
     */
    private final List listeners;
    /**
     * Last context handed to getInstance(Context) or openDatabase. Static helpers that have no
     * context parameter read it (widget updates, localized names, getLightId), so those calls
     * depend on one of these having run.
     */
    private static Context context;
    /**
     * Each DAO below wraps the same SQLiteDatabase. Field names do not always match the row types:
     * sceneRefDao stores SchedulePair rows that place scenes on pages, screenDao stores EventKey
     * page rows, and lightGroupDao is a NotificationTable.
     */
    private LightDao lightDao;
    private ItemPositionDao sceneRefDao;
    private SceneAbstractTable sceneDao;
    private LightStateLightsDao sceneLightDao;
    private LightRecipeDao recipeSceneDao;
    private NormalSceneTable normalSceneDao;
    private SceneGroupsTable sceneGroupDao;
    private GroupOfLightsDao groupDao;
    private GroupedLightsDao groupLightDao;
    private NotificationTable lightGroupDao;
    private LightStateDao lightStateDao;
    private ColorPickerTable colorPropertiesDao;
    private PageTable screenDao;
    private BridgeTable bridgeDao;
    private HueItemEventDao hueItemEventDao;
    private GeoFencingEventDao geoFencingDao;
    private DeviceTable deviceDao;
    private AppConfigTable appConfigDao;
    private SceneToWidgetTable sceneWidgetDao;
    private SceneWidgetConfigurationTable widgetDao;
    private TimerEventReader timerEventDao;
    private ScheduleEventReader scheduleEventDao;
    private BridgeEventReader bridgeEventDao;

    /**
     * The properties DAO holds MultiLightProperties rows. The link DAO stores TimeOfDay rows tying
     * a scene id and a multi-light id to one properties row id.
     */
    private MultiLightPropertiesDao multiLightPropertiesDao;
    private MultiLightPropSceneDao multiLightLinkDao;

    /**
     * Private so that only the static instance exists. The database and DAOs are not touched here,
     * so construction does no I/O.
     */
    private DatabaseManager()
    {
        databaseCreated = false;
        initialized = false;
        listeners = new LinkedList();
        lock = new Object();
        openCount = 0;

    }


    /**
     * Returns the shared instance without changing the stored context.
     */
    public static DatabaseManager getInstance()
    {
        return instance;
    }

    /**
     * Overwrites the static context on every call, even with null, and that context is then used
     * by every later static helper and by openDatabase when it is given no context.
     */
    public static DatabaseManager getInstance(final Context context)
    {
        DatabaseManager.context = context;
        return instance;
    }

    /**
     * Adds exactly one to openCount on each path. When the manager is not ready, it loads app
     * settings first and lets openDatabase do the increment, because openDatabase reads the
     * database name and version from those settings.
     */
    public final void acquire(final Context context)
    {
        synchronized (lock)
        {
            if (!isReady())
            {
                AppSettingsProvider.loadSettings(context);
                openDatabase(context);
            }
            else
            {
                openCount = openCount + 1;
            }
        }
    }

    /**
     * Open database manager
     * 
     * @param context
     *            Context
     * @return True if database is opened
     */
    public final boolean openDatabase(final Context context)
    {
        synchronized (lock)
        {

            openCount = openCount + 1;

            if (!isReady())
            {
                // A null argument falls back to the stored static context and the result is stored
                // back. One of the two must be non-null, because the path check below calls a
                // method on it.
                final Context ctx = context == null ? DatabaseManager.context : context;
                DatabaseManager.context = ctx;

                final SQLiteOpenDatabaseHelper databaseHelper = new DatabaseHelperLocator(ctx).getHelper();

                // Tested before getWritableDatabase runs because opening can create the file.
                // Tested afterwards, the flag would always be false.
                databaseCreated = !ctx.getDatabasePath(AppSettingsProvider.getDatabaseName()).exists();

                // The version from settings is handed to DatabaseVersion before the helper opens
                // the database, so it is already in place while the open runs.
                DatabaseVersion.getInstance().setVersion(AppSettingsProvider.getVersion());
                database = databaseHelper.getWritableDatabase();

                // DAOs are built before initialized is set and before listeners run, so a handler
                // reacting to onUpdate finds every DAO field filled.
                initDaos(database, ctx);

                initialized = true;
                // Listeners run on the opening thread while lock is still held. A handler that
                // calls back into acquire or isReady re-enters the same monitor instead of
                // blocking, but other threads calling those methods wait until all handlers
                // return.
                synchronized (listeners)
                {
                    final Iterator iterator = listeners.iterator();
                    while (iterator.hasNext())
                    {
                        final EventHandler eventHandler = (EventHandler) iterator.next();
                        eventHandler.onUpdate();
                    }
                }
                // Reports the real state after opening. It is false only if the handle the helper
                // returned is not open.
                return isReady();
            }
        }
        // Reached only when the database was already ready, after the count has been raised.
        return true;
    }

    /**
     * Public and has no state check, so calling it again replaces every DAO with new ones bound to
     * the given database. Any DAO reference a caller fetched earlier through a getter keeps
     * pointing at the old one.
     */
    public final void initDaos(SQLiteDatabase db, Context ctx)
    {
        // The geofence and scene-abstract DAOs also get callbacks built from the context. Each
        // other DAO is constructed with the database alone.
        geoFencingDao = new GeoFencingEventDao(db, new LocationSyncCallback(ctx));
        screenDao = new PageTable(db);
        lightGroupDao = new NotificationTable(db);
        sceneDao = new SceneAbstractTable(db, new BridgeEventChangeListener(ctx));
        bridgeDao = new BridgeTable(db);
        sceneLightDao = new LightStateLightsDao(db);

        lightStateDao = new LightStateDao(db);
        lightDao = new LightDao(db);
        sceneRefDao = new ItemPositionDao(db);
        hueItemEventDao = new HueItemEventDao(db);
        colorPropertiesDao = new ColorPickerTable(db);
        groupDao = new GroupOfLightsDao(db);
        groupLightDao = new GroupedLightsDao(db);
        sceneGroupDao = new SceneGroupsTable(db);
        normalSceneDao = new NormalSceneTable(db);
        recipeSceneDao = new LightRecipeDao(db);

        deviceDao = new DeviceTable(db);

        appConfigDao = new AppConfigTable(db);

        sceneWidgetDao = new SceneToWidgetTable(db);
        widgetDao = new SceneWidgetConfigurationTable(db);

        timerEventDao = new TimerEventReader(db);
        scheduleEventDao = new ScheduleEventReader(db);
        bridgeEventDao = new BridgeEventReader(db);
        multiLightPropertiesDao = new MultiLightPropertiesDao(db);
        multiLightLinkDao = new MultiLightPropSceneDao(db);
    }

    /**
     * @param handler
     *            EventHandler
     */
    public final void addListener(final EventHandler handler)
    {
        synchronized (listeners)
        {
            if (handler != null && !listeners.contains(handler))
            {
                listeners.add(handler);
            }
        }
    }

    /**
     * @param handler
     *            EventHandler
     */
    public final void removeListener(final EventHandler handler)
    {
        synchronized (listeners)
        {
            if (handler != null && listeners.contains(handler))
            {
                listeners.remove(handler);
            }
        }
    }

    /**
     * Decrements the open count and drops all listeners once it reaches zero.
     */
    public final boolean release()
    {
        synchronized (lock)
        {
            openCount = openCount - 1;
            if (openCount == 0)
            {
                synchronized (listeners)
                {
                    listeners.clear();
                }
            }
        }
        return true;
    }

    /**
     * Constant true with no check behind it.
     */
    public static boolean isFeatureEnabled()
    {
        return true;
    }

    /**
     * Constant true with no check behind it.
     */
    public static boolean isDeviceSupported()
    {
        return true;
    }

    /**
     * Calls the single-argument save, so an item of an unsupported type is ignored here and still
     * reported as true.
     */
    public final boolean saveItem(final Object item)
    {
        save(item);
        return true;
    }

    /**
     * Passes an empty map, so LightCollection.readUpdateFlag sees no parameters for this call.
     */
    public final boolean save(final Object item)
    {
        return save(item, Collections.emptyMap());
    }

    /**
     * Branches on type in this order: HueItem, Bridge, HueItemEvent, EventKey, SchedulePair. A
     * type matching an earlier test never reaches a later one. It returns false only when none
     * match. For a scene, the scene row comes first, then the type-specific row, then every light,
     * group and state under it, each taking the ids of the rows saved before it.
     */
    public final boolean save(final Object item, final Map parameters)
    {
        if (item instanceof HueItem)
        {

            final HueItem abstractItem = (HueItem) item;
            // A Device gets its own row and then continues down the general HueItem path.
            if (item instanceof Device)
            {
                deviceDao.save((Device) item);
            }
            // Ids of null, zero or below all count as new. Clearing them to null lets the DAO
            // insert a row instead of updating one with a meaningless id.
            if (isNewEntity(abstractItem))
            {
                abstractItem.setSequenceNumber(null);
            }
            LightCollection scene = null;
            if (abstractItem instanceof LightCollection)
            {
                // Read before any saving, so the flag applies to the widget refresh further down
                // whatever scene subtype this is.
                boolean updateWidgets = LightCollection.readUpdateFlag(parameters);
                scene = (LightCollection) abstractItem;
                if (scene instanceof SceneImage)
                {
                    // The base scene row is saved first through saveSceneRef because the
                    // type-specific row needs the id it returns. After the normal-scene row is
                    // saved, the scene id is copied from the sequence number that saveSceneRef
                    // set.
                    final SceneImage abstractScene = (SceneImage) scene;
                    if (isNewEntity(abstractScene))
                    {
                        abstractScene.setSequenceNumber(null);
                    }
                    saveSceneRef(abstractScene);

                    normalSceneDao.save(abstractScene);
                    abstractScene.setSceneId(abstractScene.getSequenceNumber().longValue());
                }
                else if (scene instanceof LightRecipe)
                {
                    // Same order as for SceneImage: the base row and schedule pair first, then the
                    // recipe row, then the scene id taken from the base row id.
                    final LightRecipe recipeScene = (LightRecipe) scene;
                    if (isNewEntity(recipeScene))
                    {
                        recipeScene.setSequenceNumber(null);
                    }
                    saveSceneRef(recipeScene);
                    recipeSceneDao.save(recipeScene);
                    recipeScene.setSceneId(recipeScene.getSequenceNumber().longValue());
                }
                else
                {
                    // Other LightCollection types store only the base row and their schedule pair.
                    saveSceneRef(scene);
                }
                // For an active scene, any widgets pointing at it are unlinked and refreshed, and
                // its page-position row is removed. The schedule pair saved moments earlier in
                // saveSceneRef is therefore deleted again for active scenes.
                if (scene.isActive())
                {
                    Long sceneId = scene.getSequenceNumber();
                    if (sceneId != null)
                    {
                        List widgetIds;
                        // Widget ids are read before the links are deleted, because after
                        // deleteBySceneId the lookup would return nothing and the widgets would
                        // not be told to redraw.
                        widgetIds = loadSceneWidgets(scene);

                        if (!widgetIds.isEmpty())
                        {
                            sceneWidgetDao.deleteBySceneId(sceneId.intValue());

                            HueSceneWidgetProvider.updateWidgets(widgetIds, context);
                        }
                    }
                    if (scene.getSchedulePair() != null)
                    {
                        // Uses the id that saveSceneRef wrote into the pair, which is either the
                        // matched existing row or the one the save just produced.
                        sceneRefDao.deleteById(scene.getSchedulePair().id);
                    }
                }

                // A separate refresh requested through the parameters. It runs for active and
                // inactive scenes alike and after any unlinking above.
                if (updateWidgets)
                {
                    final List widgetIds = loadSceneWidgets(scene);
                    HueSceneWidgetProvider.updateWidgets(widgetIds, context);
                }
            }

            // The scene's old light-state rows and group rows are removed first, and the current
            // contents are written as new rows. Without this step, the states from every earlier
            // save would stay in the light-state table.
            if (scene != null)
            {
                deleteSceneLights(scene.getSequenceNumber());
                deleteSceneGroups(scene.getSequenceNumber());

                final List lights = scene.getLights();

                for (Object lightObj : lights)
                {

                    // A group's own state is inserted as a fresh row (null id), and the new state
                    // id is kept in the group's group-id field. loadGroupsForScene reads it back
                    // from there to find the group state.
                    if (lightObj instanceof LightGroup)
                    {
                        LightGroup group = (LightGroup) lightObj;

                        final LightState groupState = group.getLightState();
                        if (groupState != null)
                        {
                            groupState.setSequenceNumber(null);
                            group.setGroupId(saveLightState(groupState));
                        }

                        // Clearing the id forces a new group row on every save, which pairs with
                        // deleteSceneGroups having removed the old row.
                        group.setSequenceNumber(null);
                        group.setSequenceNumber(groupDao.save(group));

                        final List groupLights = group.getLights();
                        // Every member must be a Light with a non-null state. Members are cast
                        // without a check, and their state id is reset without a null test. Each
                        // member light is resolved or inserted by saveLight, and its state is
                        // inserted anew.
                        for (final Object lightObj2 : groupLights)
                        {

                            Light light = (Light) lightObj2;

                            saveLight(light);
                            LightState lightState = light.getLightState();
                            lightState.setSequenceNumber(null);

                            lightState.setSequenceNumber(saveLightState(lightState));

                            // Upsert of the group-light-state link. A positive id from the value
                            // lookup means the link row exists and is rewritten in place. Anything
                            // else inserts a new link.
                            long linkId = groupLightDao.findIdByValues(new TimeSlots(group
                                    .getSequenceNumber(), light.getSequenceNumber(), lightState
                                    .getSequenceNumber()));
                            if (linkId > 0)
                            {

                                groupLightDao.save(new TimeSlots(linkId, group.getSequenceNumber(),
                                        light.getSequenceNumber(), lightState.getSequenceNumber()));
                            }
                            else
                            {

                                groupLightDao.save(new TimeSlots(group.getSequenceNumber(), light
                                        .getSequenceNumber(), lightState.getSequenceNumber()));
                            }
                        }

                        // Same upsert pattern for the scene-to-group link: an existing row (id >
                        // 0) is rewritten and otherwise a new link is inserted.
                        long sceneGroupLink = sceneGroupDao
                                .findIdBySceneAndGroup(new SceneGroupLink(scene
                                        .getSequenceNumber(), group.getSequenceNumber()));
                        if (sceneGroupLink > 0)
                        {
                            sceneGroupDao.save(new SceneGroupLink(sceneGroupLink, scene.getSequenceNumber(),
                                    group.getSequenceNumber()));
                        }
                        else
                        {
                            sceneGroupDao.save(new SceneGroupLink(scene.getSequenceNumber(),
                                    group.getSequenceNumber()));
                        }
                    }
                    else if (lightObj instanceof Light)
                    {

                        // The light row is always resolved or saved. A light without a state stays
                        // out of the scene links. A MultiLight is also not linked here, because
                        // its per-scene data goes through saveMultiLightProperties.
                        Light light = (Light) lightObj;
                        saveLight(light);
                        LightState state = light.getLightState();
                        if (state != null)
                        {
                            if (!(light instanceof MultiLight))
                            {
                                state.setSequenceNumber(null);
                                // The new state id goes into lastStateId and is then used both to
                                // find and to write the scene-light link.
                                light.setLastStateId(saveLightState(state));

                                // A positive id means a link with the same state, light and scene
                                // already exists and is updated. Otherwise a new link is inserted.
                                long linkId = sceneLightDao
                                        .findIdByAttributes(new LightStateLights(light.getLastStateId(),
                                                light.getSequenceNumber(), scene
                                                        .getSequenceNumber()));
                                if (linkId > 0)
                                {
                                    sceneLightDao.save(new LightStateLights(linkId, light
                                            .getLastStateId(), light.getSequenceNumber(), scene
                                            .getSequenceNumber()));
                                }
                                else
                                {
                                    sceneLightDao.save(new LightStateLights(light.getLastStateId(),
                                            light.getSequenceNumber(), scene.getSequenceNumber()));
                                }
                            }
                        }
                    }
                }
                abstractItem.setSequenceNumber(scene.getSequenceNumber());
            }
            if (scene != null)
            {
                String postfix = "Done with saving scene: " + scene.getSequenceNumber() + " "
                        + new Date();
                ViewUtils.logDebug();
            }
            return true;
        }

        else if (item instanceof Bridge)
        {
            bridgeDao.save((Bridge) item);
            return true;
        }

        else if (item instanceof HueItemEvent)
        {
            // An event without an extra id is not stored at all, yet the method still reports
            // true.
            final HueItemEvent hueEvent = (HueItemEvent) item;
            if (hueEvent.getExtraId() == null)
            {
                return true;
            }
            // An item id that has no row in the item-event table is cleared, so the save below
            // inserts a new row instead of updating a row that does not exist.
            if (hueEvent.getItemId() != null
                    && hueItemEventDao.findById(((HueItemEvent) item).getItemId()) == null)
            {
                hueEvent.setItemId(null);
            }
            // Ids of zero or below are cleared for the same reason, so only a positive id that
            // already exists leads to an update.
            if (hueEvent == null || hueEvent.getItemId() == null || hueEvent.getItemId() <= 0)
            {
                hueEvent.setItemId(null);
            }

            // The id returned here becomes the link from the geofence row back to this item event.
            Long itemEventId = hueItemEventDao.save(hueEvent);

            switch (((HueItemEvent) item).getEventType())
            {
                case GEO_EVENT:
                    // A result of -1 means no geofence row refers to this item event yet, so the
                    // event keeps its current geofence id. Otherwise the found id is set so the
                    // save below updates that row.
                    final Long geofenceId = geoFencingDao.findIdByEventId(itemEventId);
                    final GeoFencingEvent geoFencingEvent = (GeoFencingEvent) hueEvent;
                    if (!geofenceId.equals(-1L))
                    {
                        geoFencingEvent.setGeofenceId(geofenceId);
                    }

                    // After saving, the geofence id is replaced with the id the save returned, and
                    // the item id with the item-event row id, so the caller's object carries both
                    // keys.
                    geoFencingEvent.setItemEventId(itemEventId);
                    Long geoFencingEventId = geoFencingDao.save(geoFencingEvent);

                    geoFencingEvent.setGeofenceId(geoFencingEventId);
                    geoFencingEvent.setItemId(itemEventId);
                    break;
                default:
                    break;
            }
            return true;
        }

        else if (item instanceof EventKey)
        {
            // EventKey objects are page rows and are stored through the page DAO.
            screenDao.save((EventKey) item);
            return true;
        }

        else if (item instanceof SchedulePair)
        {
            // A SchedulePair stored directly, without the lookup of an existing row that
            // saveSceneRef performs.
            sceneRefDao.save((SchedulePair) item);
            return true;
        }

        return false;
    }

    /**
     * Static, so it reads the DAO through the singleton. The scene must have a sequence number,
     * and that id is narrowed to int for the widget lookup.
     */
    private static List loadSceneWidgets(LightCollection abstractScene)
    {
        return instance.sceneWidgetDao.findWidgetIdsBySceneId(abstractScene.getSequenceNumber()
                .intValue());
    }

    /**
     * The base row's returned id becomes the scene's sequence number, which is overwritten on
     * every save. A pair whose values already match a row (id > 0) takes that row's id so it is
     * updated, not duplicated. Example: the lookup returns 7, so row 7 is rewritten with ownerId
     * set to the scene id.
     */
    public final void saveSceneRef(LightCollection scene)
    {
        scene.setSequenceNumber(sceneDao.save(scene));
        if (scene.getSchedulePair() != null)
        {
            SchedulePair sceneRef = scene.getSchedulePair();
            final long sceneRefId = sceneRefDao.findIdByValues(sceneRef);
            if (sceneRefId > 0)
            {
                sceneRef.id = sceneRefId;
            }
            sceneRef.ownerId = scene.getSequenceNumber();
            sceneRefDao.save(scene.getSchedulePair());
        }
    }

    /**
     * Saves the state row and then its color-picker properties, if any. On the properties object,
     * endTime is set to the new light-state id and startTime to the id of an existing properties
     * row for that state, so the setters are used as ids here. Returns the light-state row id.
     */
    private long saveLightState(LightState state)
    {
        long lightStateId = lightStateDao.save(state);

        if (state.getColorPickerProperties() != null)
        {
            ColorPickerProperties properties = state.getColorPickerProperties();
            properties.setEndTime(lightStateId);
            final long propertiesId = colorPropertiesDao.findIdByLightStateId(lightStateId);
            if (propertiesId > 0)
            {
                properties.setStartTime(propertiesId);
            }
            colorPropertiesDao.save(properties);
        }
        return lightStateId;
    }

    /**
     * A positive id from LightGroupSync reuses the existing light. Otherwise the light is inserted
     * after its bridge row id is resolved. The light's group-id field holds that bridge id, which
     * loadLightsForGroup later uses to load the bridge.
     */
    private void saveLight(Light light)
    {
        long lightId = getLightId(light);
        if (lightId > 0)
        {
            light.setSequenceNumber(lightId);
        }
        else
        {
            if (isNewEntity(light))
            {
                light.setSequenceNumber(null);
            }
            // getBridgeId returns -1 for a placeholder bridge. The else branch then saves the
            // bridge directly, so even a placeholder gets a row and an id here.
            final long bridgeId = getBridgeId(light.getBridge());
            if (bridgeId > 0)
            {
                light.setGroupId(bridgeId);
                light.getBridge().setId(bridgeId);
            }
            else
            {
                light.setGroupId(bridgeDao.save(light.getBridge()));
                light.getBridge().setId(light.getGroupId());
            }

            lightId = lightDao.save(light);
            light.setSequenceNumber(lightId);
        }
    }

    /**
     * Every item must be a MultiLight and the scene must already have a sequence number, since it
     * is unboxed to a long before the loop.
     */
    public final void addItems(final Collection items, final LightCollection scene)
    {

        final long sceneId = scene.getSequenceNumber();
        for (final Iterator parent = items.iterator(); parent.hasNext();)
        {
            final MultiLight light = (MultiLight) parent.next();

            saveLightToScene(light, sceneId);
        }
    }

    /**
     * Always returns true. The light row is saved first because the properties link needs its id.
     */
    public final boolean saveLightToScene(final MultiLight light, long sceneId)
    {
        saveLight(light);
        saveMultiLightProperties(sceneId, light.getSequenceNumber(), light.getProperties());

        return true;
    }

    /**
     * Null properties store nothing. When a link for this light and scene exists, the properties
     * object takes the linked row id so that row is updated. A new link is written only when none
     * existed, so repeated saves keep one link per light and scene. itemId must not be null.
     */
    public final void saveMultiLightProperties(long sceneId, Long itemId,
            final MultiLightProperties multiProperties)
    {

        if (multiProperties != null)
        {
            TimeOfDay sceneGroupLink = multiLightLinkDao.getByMultiLightAndScene(itemId.longValue(), sceneId);
            if (sceneGroupLink != null)
            {
                multiProperties.setId(sceneGroupLink.multiLightPropId);
            }

            long multiPropertiesId = multiLightPropertiesDao.save(multiProperties);
            if (sceneGroupLink == null)
                multiLightLinkDao.save(new TimeOfDay(sceneId, itemId.longValue(), multiPropertiesId));
        }
    }

    /**
     * Uses the static context, so it needs getInstance(Context) or openDatabase to have set one.
     * Callers treat values above zero as a found light and -1 as none.
     */
    public static long getLightId(Light light)
    {
        return LightGroupSync.getInstance(context).updateGroup(light);
    }

    /**
     * A placeholder bridge gives -1 without touching the database. Otherwise the bridge row is
     * looked up and inserted when missing. Example: an unknown real bridge gets a negative lookup
     * result and then the id returned by the insert.
     */
    public final long getBridgeId(Bridge bridge)
    {
        long id = -1;
        if (bridge.isNotPlaceholder())
        {

            id = bridgeDao.findIdByBridgeId(bridge);
            if (id < 0)
            {
                id = bridgeDao.save(bridge);
            }
        }
        return id;
    }

    /**
     * Finds the app config row for a bridge, or inserts a new TimeValue row for it when the lookup
     * returns -1 and returns the new id.
     */
    public final long getAppConfigId(final long bridgeId)
    {
        final long configId = appConfigDao.findIdByBridgeId(bridgeId);
        return configId == -1 ? appConfigDao.save(new TimeValue(bridgeId)).longValue() : configId;
    }

    /**
     * Null items, null ids and ids of zero or below all count as not yet stored.
     */
    private static boolean isNewEntity(final HueItem item)
    {
        return item == null || item.getSequenceNumber() == null || item.getSequenceNumber() <= 0;
    }

    /**
     * Branches on type. Only the scene and event branches report true. Group, light, device and
     * unknown items return false even after their rows are deleted.
     */
    public final boolean delete(final Object item)
    {

        if (item instanceof LightCollection)
        {
            final LightCollection scene = (LightCollection) item;
            // The page-position row is removed first. Widget ids are then read while the widget
            // links still exist, so the refresh at the end can still reach the widgets of a scene
            // that is being deleted.
            final SchedulePair sceneRef = sceneRefDao.findBySceneId(scene
                    .getSequenceNumber().longValue());
            if (sceneRef != null)
            {
                sceneRefDao.deleteById(sceneRef.id);
            }
            final List widgetIds = loadSceneWidgets(scene);

            // Each multi-light link of the scene names a properties row, and those rows are
            // deleted one by one.
            List links = multiLightLinkDao.getBySceneId(scene.getSequenceNumber());
            for (Object linkObj:links){
                TimeOfDay link = (TimeOfDay) linkObj;
                multiLightPropertiesDao.deleteById(link.multiLightPropId);
            }
            deleteSceneLights(scene.getSequenceNumber());
            deleteSceneGroups(scene.getSequenceNumber());
            // The scene's mark flag is passed along, and sceneDao decides from it how the row is
            // removed.
            sceneDao.deleteWithMarkFlag(scene.getSequenceNumber().longValue(), scene.isMarkedDeleted());
            HueSceneWidgetProvider.updateWidgets(widgetIds, context);
            return true;
        }
        else if (item instanceof HueItemEvent)
        {
            final HueItemEvent event = (HueItemEvent) item;

            // The geofence row goes first, then the shared item-event row. Null ids skip the
            // matching step.
            if (event instanceof GeoFencingEvent && ((GeoFencingEvent) event).getGeofenceId() != null)
            {
                geoFencingDao.deleteById(((GeoFencingEvent) event).getGeofenceId().longValue());
            }
            if (event.getItemId() != null)
            {
                hueItemEventDao.deleteById(event.getItemId());
            }
            return true;
        }
        else if (item instanceof LightGroup)
        {

            // Removes the group's own state row, if it has an id, and then the group row.
            final LightGroup group = (LightGroup) item;
            final LightState lightState = group.getLightState();
            if (lightState != null)
            {
                if (lightState.getSequenceNumber() != null)
                    lightStateDao.deleteById(lightState.getSequenceNumber());
            }

            groupDao.deleteById(group.getSequenceNumber());
        }
        else if (item instanceof Light)
        {

            // Only the light's state row is deleted. The light row itself stays.
            final Light light = (Light) item;

            final LightState lightState = light.getLightState();
            if (lightState != null)
            {
                if (lightState.getSequenceNumber() != null)
                    lightStateDao.deleteById(lightState.getSequenceNumber());
            }
        }
        else if (item instanceof Device)
        {
            deviceDao.deleteById(((Device) item).getSequenceNumber());
        }
        return false;
    }

    /**
     * For every group linked to the scene, walks the group's (light id, state id) link pairs. For
     * each pair it deletes the light's scene state, found through the scene-light link, and the
     * member state, then deletes the group row. Groups with no member lights still lose their row.
     */
    private void deleteSceneGroups(Long sceneId)
    {

        final List groupIds = sceneGroupDao.findGroupIdsBySceneId(sceneId);
        if (!groupIds.isEmpty())
        {

            for (final Iterator group = groupIds.iterator(); group.hasNext();)
            {
                final Long groupId = (Long) group.next();
                final List lightsInGroup = groupLightDao.findIntervalsByGroupId(groupId.longValue());
                final List lightGroupLinks = groupLightDao.findIntervalOffsetsByGroupId(groupId.longValue());
                // The light-id list only decides whether any pairs are walked. The deletions use
                // the pair list.
                if (!lightsInGroup.isEmpty())
                {

                    for (final Iterator sceneLightLink = lightGroupLinks.iterator(); sceneLightLink
                            .hasNext();)
                    {
                        final Pair sceneLightLinkPair = (Pair) sceneLightLink.next();
                        // The id found for this light and scene is a light-state id, and that
                        // state row is the one deleted.
                        long updateLightStateLinkId = sceneLightDao
                                .getIdByLightAndScene((Long) sceneLightLinkPair.first, sceneId);

                        lightStateDao.deleteById(updateLightStateLinkId);

                        lightStateDao.deleteById((Long) sceneLightLinkPair.second);
                    }

                }
                groupDao.deleteById(groupId);
            }
        }
    }

    /**
     * Deletes the state rows referenced by the scene's light links. The link rows themselves are
     * left in place.
     */
    private void deleteSceneLights(Long sceneId)
    {

        final List sceneLightLinks = sceneLightDao.getBySceneId(sceneId);
        for (final Iterator updatedSceneLightLink = sceneLightLinks.iterator(); updatedSceneLightLink
                .hasNext();)
        {
            final LightStateLights linkItem = (LightStateLights) updatedSceneLightLink
                    .next();
            lightStateDao.deleteById(linkItem.lightStateId);
        }
    }

    /**
     * Returns null when the DAOs are not built yet, when no event matches, or when the shared
     * item-event row is missing.
     */
    public final GeoFencingEvent getGeoFencingEvent(final boolean onEnterEvnt, final long scnId)
    {
        GeoFencingEvent geoFencingEvent = null;

        if (geoFencingDao != null)
        {
            geoFencingEvent = loadGeoFencingEvent(geoFencingDao
                    .findByBridgeAndEnter(onEnterEvnt, scnId));

        }
        return geoFencingEvent;
    }

    /**
     * Fills the shared fields from the event's item-event row. When that row is missing it logs
     * and returns null. The list loaders below ignore that null, so such an event stays in their
     * result without the shared fields.
     */
    private GeoFencingEvent loadGeoFencingEvent(final GeoFencingEvent event)
    {
        if (event != null)
        {
            HueItemEvent itemEvent = hueItemEventDao.findById(event.getItemEventId().longValue());
            if (itemEvent != null)
            {
                event.copyFrom(itemEvent);
                event.setExtraId(itemEvent.getExtraId());
                event.setTimeout(itemEvent.getTimeout());
                event.setItemId(itemEvent.getItemId());

            }
            else
            {
                final String postfix = "Geofence event loading failed: "
                        + Log.getStackTraceString(new RuntimeException());
                ViewUtils.logError();
                return null;
            }
        }
        return event;
    }

    /**
     * Returns the DAO's list with each element filled in place.
     */
    public final List getGeoFencingEvents(long bridgeId)
    {
        final List events = geoFencingDao.findAllByBridgeId(bridgeId);

        for (Object eventObj : events)
        {
            loadGeoFencingEvent((GeoFencingEvent) eventObj);
        }

        return events;
    }

    /**
     * Like getGeoFencingEvents, but over every stored geofence event regardless of bridge.
     */
    public final List getAllGeoFencingEvents()
    {

        final List events = geoFencingDao.getAll();

        for (Object eventObj : events)
        {
            loadGeoFencingEvent((GeoFencingEvent) eventObj);
        }

        return events;
    }

    /**
     * Resolves the page by number and then the item at a position on it. Returns -1 when either is
     * missing.
     */
    public final Long getItemIdForPosition(final int pageNumber, int sceneNumber)
    {
        final EventKey sceneScreen = screenDao.findByPageNumber(pageNumber);
        return getItemIdForScreen(sceneScreen, sceneNumber);
    }

    public final Long getItemIdForScreen(final EventKey screen, final int sceneNumber)
    {
        Long sceneId = null;
        if (screen != null)
        {
            // The page row id, not the page number, identifies the page in the position lookup.
            sceneId = sceneRefDao.findSceneIdByPositionAndPage(sceneNumber, screen.id.longValue());
        }
        return sceneId != null ? sceneId.longValue() : -1L;
    }

    /**
     * Follows scene to page-position pair to page row, using the pair's stateId as the page id.
     * Returns that page's number, or -1 when any step is missing.
     */
    public final int getScreenIndex(final Long sceneId)
    {
        int index = -1;
        if (sceneId != null)
        {
            final SchedulePair sceneScreenPair = sceneRefDao
                    .findBySceneId(sceneId.longValue());
            if (sceneScreenPair != null && sceneScreenPair.stateId != null)
            {
                final EventKey screen = screenDao.findById(sceneScreenPair.stateId.longValue());
                if (screen != null && screen.pageNumber != null)
                {
                    index = screen.pageNumber;
                }
            }
        }
        return index;
    }

    /**
     * A placeholder bridge resolves to -1 and that id is passed on as is.
     */
    public final List getScenesForBridge(Bridge bridge)
    {
        return getScenesByBridgeId(getBridgeId(bridge));
    }

    /**
     * Returns null only when LightGroupSync gives -1. Any other id, including zero, is passed to
     * the lookup.
     */
    public final MultiLightProperties getMultiLightProperties(MultiLight addedLight, long sceneId)
    {
        long lightId = getLightId(addedLight);
        MultiLightProperties multiLightProperties = lightId != -1 ? multiLightPropertiesDao
                .getBySceneAndMultiLight(
                        lightId,
                        sceneId) : null;

        return multiLightProperties;
    }

    /**
     * When no scenes carry this bridge id, assignBridgeId is called and the query runs once more.
     * Example: first use of bridge id 3 finds nothing, calls assignBridgeId(3) and queries again.
     * The rows are then built into full scenes with the bridge row.
     */
    public final List getScenesByBridgeId(long bridgeId)
    {
        List results = sceneDao.findByBridgeId(bridgeId);
        if (results.isEmpty())
        {
            sceneDao.assignBridgeId(bridgeId);
            results = sceneDao.findByBridgeId(bridgeId);
        }
        return buildScenes(results, bridgeDao.findById(Long.valueOf(bridgeId)));
    }

    /**
     * Null when there is no base row. The rest is done by loadSceneDetails.
     */
    public final LightCollection getScene(long sceneId)
    {
        LightCollection abstractScene = sceneDao.findById(sceneId);
        if (abstractScene == null)
        {
            return null;
        }
        return loadSceneDetails(abstractScene);
    }

    /**
     * Wraps the scene in a one-element list so buildScenes fills it in. Types that buildScenes
     * skips lead to null.
     */
    private LightCollection loadSceneDetails(LightCollection abstractScene)
    {
        final Bridge bridge = bridgeDao.findById(Long.valueOf(abstractScene
                .getBridgeIdValue()));
        final List scenes = buildScenes(Collections.singletonList(abstractScene),
                bridge);
        return !scenes.isEmpty() ? (LightCollection) scenes.get(0) : null;
    }

    /**
     * Uses the DAO's copy lookup with the given id and builds the result the same way as getScene.
     */
    public final LightCollection getSceneWithState(long sceneId)
    {
        LightCollection abstractScene = instance.sceneDao
                .findCopyByBridgeId(sceneId);
        if (abstractScene == null)
        {
            return null;
        }
        return loadSceneDetails(abstractScene);
    }

    /**
     * Loads scene from DB and loads light for each item in the scene
     */
    public final LightCollection loadSceneWithLights(long sceneId)
    {

        LightCollection abstractScene = sceneDao.findById(sceneId);
        if (abstractScene != null)
        {
            final Bridge bridge = bridgeDao.findById(Long.valueOf(abstractScene
                    .getBridgeIdValue()));
            copyLights(abstractScene, abstractScene, bridge);
        }
        return abstractScene;
    }

    /**
     * Builds scenes with relevant sub-lists
     */
    private List buildScenes(List scenes, Bridge bridge)
    {
        final List res = new LinkedList();
        for (final Iterator abstractScene = scenes.iterator(); abstractScene
                .hasNext();)
        {
            final LightCollection abstractSceneObj = (LightCollection) abstractScene.next();
            switch (abstractSceneObj.getType())
            {
                case ALL_OFF:

                    loadSceneRef(abstractSceneObj);
                    res.add(abstractSceneObj);
                    break;

                case NORMAL:

                    // The normal-scene row is loaded by the base id and then takes the base fields
                    // through copyFrom, so both rows must exist for the scene.
                    final SceneImage normalScene = normalSceneDao.findBySceneId(abstractSceneObj
                            .getSequenceNumber().longValue());
                    normalScene.copyFrom(abstractSceneObj);

                    loadSceneRef(normalScene);
                    copyLights(abstractSceneObj, normalScene, bridge);
                    if (normalScene.hasLocalizedName() && normalScene.getNameIndex() > 0
                            && !normalScene.description.equals(getLocalizedName(normalScene
                            .getNameIndex())))
                    {
                        normalScene.description = getLocalizedName(normalScene.getNameIndex());
                    }
                    res.add(normalScene);
                    break;

                case LIGHT_RECIPE:

                    final LightRecipe recipeScene = recipeSceneDao
                            .getRecipeBySceneId(abstractSceneObj.getSequenceNumber().longValue());
                    recipeScene.copyFrom(abstractSceneObj);

                    loadSceneRef(recipeScene);

                    copyLights(abstractSceneObj, recipeScene, bridge);
                    if (recipeScene.hasLocalizedName()
                            && !recipeScene.description.equals(getLocalizedName(recipeScene
                            .getNameIndex())))
                    {
                        recipeScene.description = getLocalizedName(recipeScene.getNameIndex());
                    }
                    res.add(recipeScene);
                    break;

                default:
                    break;
            }
        }

        return res;
    }

    /**
     * Lights are read from sceneIn's id and added to sceneOut. Single lights come before groups in
     * the order added.
     */
    private void copyLights(LightCollection sceneIn, LightCollection sceneOut, Bridge bridge)
    {
        final List lights = new LinkedList();
        lights.addAll(loadLightsForScene(sceneIn.getSequenceNumber(), bridge));
        lights.addAll(loadGroupsForScene(sceneIn.getSequenceNumber()));

        for (final Iterator light = lights.iterator(); light.hasNext();)
        {
            final HueItem hueItem = (HueItem) light.next();
            sceneOut.addItem(hueItem);
        }
    }

    /**
     * The event's extra id holds the scene id. Null or -1 gives a null result. An event id with no
     * row gives a null event and fails at the first access. NORMAL and LIGHT_RECIPE get their type
     * row, page pair and lights. HIDDEN goes through loadSceneWithLights, and other types are
     * returned as the bare base row.
     */
    public final LightCollection getSceneFromEvent(final long eventId)
    {
        LightCollection scene = null;
        final HueItemEvent hueItemEvent = hueItemEventDao.findById(eventId);

        LightCollection abstractScene = null;

        if (hueItemEvent.getExtraId() != null &&
                hueItemEvent.getExtraId().longValue() != -1L)
        {
            abstractScene = sceneDao.findById(hueItemEvent.getExtraId());
        }

        if (abstractScene != null)
        {
            Bridge bridge = bridgeDao.findById(Long.valueOf(abstractScene
                    .getBridgeIdValue()));
            switch (abstractScene.getType())
            {
                case NORMAL:
                    final SceneImage normalScene = normalSceneDao
                            .findBySceneId(abstractScene.getSequenceNumber().longValue());
                    scene = normalScene;
                    normalScene.copyFrom(abstractScene);
                    loadSceneRef(scene);
                    copyLights(abstractScene, scene, bridge);
                    break;
                case LIGHT_RECIPE:
                    final LightRecipe recipeScene = recipeSceneDao
                            .getRecipeBySceneId(abstractScene.getSequenceNumber().longValue());
                    scene = recipeScene;
                    recipeScene.copyFrom(abstractScene);
                    loadSceneRef(scene);
                    copyLights(abstractScene, scene, bridge);
                    break;
                case HIDDEN:
                    scene = loadSceneWithLights(abstractScene.getSequenceNumber().longValue());
                    break;
                default:
                    scene = abstractScene;
            }
        }
        return scene;
    }

    /**
     * Loads screen position and state
     */
    private void loadSceneRef(LightCollection scene)
    {
        final SchedulePair sceneRefPair = sceneRefDao.findBySceneId(scene
                .getSequenceNumber().longValue());
        if (sceneRefPair != null)
        {
            EventKey state = screenDao.findById(sceneRefPair.stateId.longValue());
            sceneRefPair.setState(state);
            scene.setSchedulePair(sceneRefPair);
        }
    }

    /**
     * Load groups associated with scene referenced by sceneId
     */
    private List loadGroupsForScene(Long sceneId)
    {

        final List groups = new LinkedList();

        for (final Iterator it = sceneGroupDao.findGroupIdsBySceneId(sceneId).iterator(); it
                .hasNext();)
        {

            // Each group id must name an existing group with a stored state, because neither
            // lookup result is checked for null.
            final long groupId = (Long) it.next();
            final LightGroup lightGroup = groupDao.findById(groupId);

            final LightState groupLightState = lightStateDao.getLightStateById(lightGroup
                    .getGroupId().longValue());
            final ColorPickerProperties properties = colorPropertiesDao
                    .findByLightStateId(groupLightState.getSequenceNumber());
            if (properties != null)
            {
                groupLightState.setColorPickerProperties(properties);
            }
            lightGroup.setLightState(groupLightState);
            lightGroup.addLights(loadLightsForGroup(Long.valueOf(groupId), groupLightState));
            groups.add(lightGroup);
        }

        return groups;
    }

    /**
     * Load lights for group referenced by groupId; a light without a stored
     * state gets groupLightState
     */
    private List loadLightsForGroup(Long groupId, LightState groupLightState)
    {
        List groupLights = new ArrayList();
        for (final Iterator it = groupLightDao.findIntervalOffsetsByGroupId(groupId.longValue()).iterator(); it.hasNext();)
        {

            final Pair groupLightLinkPair = (Pair) it.next();
            Light light = lightDao.getLightById((Long) groupLightLinkPair.first);
            Long bridgeId = light.getGroupId();
            if (bridgeId != null && !bridgeId.equals(-1L))
            {
                light.setBridge(bridgeDao.findById(bridgeId));
            }

            LightState lightState = lightStateDao.getLightStateById(((Long) groupLightLinkPair.second).longValue());
            if (lightState == null)
            {
                lightState = groupLightState;
            }
            light.applyState(lightState);
            populateLightNames(light);
            groupLights.add(light);
        }

        return groupLights;
    }

    /**
     * Ids of zero or below give an empty list. A missing light or state is logged and skipped. The given
     * bridge is attached whenever the light has a group id.
     */
    private List loadLightsForScene(Long sceneId, Bridge bridge)
    {
        final List res = new ArrayList();
        if (sceneId > 0)
        {
            for (final Iterator it = sceneLightDao.getBySceneId(sceneId).iterator(); it.hasNext();)
            {

                final LightStateLights lightLink = (LightStateLights) it
                        .next();
                final Light light = lightDao
                        .getLightById(lightLink.lightId);
                if (light == null)
                {
                    ViewUtils.logError();
                    continue;
                }
                if (light.getGroupId() != null)
                {
                    light.setBridge(bridge);
                }

                LightState state = lightStateDao.getLightStateById(lightLink.lightStateId.longValue());
                if (state == null)
                {
                    ViewUtils.logError();
                    continue;
                }

                final ColorPickerProperties properties = colorPropertiesDao
                        .findByLightStateId(state.getSequenceNumber());
                if (properties != null)
                {
                    state.setColorPickerProperties(properties);
                }

                light.applyState(state);
                populateLightNames(light);
                res.add(light);
            }
        }

        return res;
    }

    /**
     * Changes only MultiLightSource lights, and only when the SDK state provider has a bridge.
     * Every group is cast to a Luminaire and its light sources are scanned. Each source whose
     * resource id equals the light's unique id sets the short id, so the last match wins. Returns
     * the same light for chaining.
     */
    public static Light populateLightNames(Light light)
    {
        if (light instanceof MultiLightSource)
        {
            SdkStateProvider bridge = LightCacheManager.getInstance().getSdkBridgeForUpdates();
            if (bridge != null)
            {
                final Iterator groups = bridge.getGroups().iterator();
                while (groups.hasNext())
                {
                    for (com.philips.lighting.resource.link.LightSource sdkLight : (List<com.philips.lighting.resource.link.LightSource>) ((com.philips.lighting.resource.link.Luminaire) (com.philips.lighting.resource.link.ResourceLink) groups
                            .next()).getLightSources())
                    {
                        if (sdkLight.getResourceId().equals(light.getUniqueId()))
                            ((MultiLightSource) light).setLightIdentifier(sdkLight.getShortId());
                    }

                }

            }
        }
        return light;
    }

    /**
     * Reports whether the last real open created the database file.
     */
    public final boolean isDatabaseCreated()
    {
        return databaseCreated;
    }

    /**
     * Clears the first-creation flag and sets SQLite's synchronous mode to NORMAL on the open
     * handle, which fsyncs less often than FULL. It needs database to be non-null.
     */
    public final void resetDatabaseCreated()
    {
        databaseCreated = false;
        database.execSQL("PRAGMA synchronous=NORMAL");
    }

    /**
     * The active bridge is resolved through getBridgeId, so a placeholder bridge queries devices
     * for id -1.
     */
    public final List getDevicesForActiveBridge()
    {
        return deviceDao.findByBridgeId(Long.valueOf(getBridgeId(LightCacheManager.getInstance().getActiveBridge())));
    }

    /**
     * Uses ConnectionListeners' lastLocalTime value as the app config id for the delete.
     */
    public final boolean deleteEmptyPages()
    {
        return deleteEmptyPages(ConnectionListeners.getInstance().lastLocalTime);
    }

    /**
     * Deletes the pages of the given app configuration that hold no item.
     */
    public final boolean deleteEmptyPages(long appConfigId)
    {
        final String whereClause = "NOT EXISTS (select * from ITEM_POSITIONS pos where pos.PAGE_ID = PAGE._id) and app_config_id = "
                + appConfigId;
        return database.delete("PAGE", whereClause, new String[0]) != 0;
    }

    /**
     * Only SCHEDULE_EVENT and TIMER_EVENT entries are built. An item event whose schedule or timer
     * row no longer exists has its item-event row deleted and gets no entry in the result.
     * Schedule wrappers are added as one element holding both their on and off events.
     */
    public final List getEvents(long bridgeId)
    {
        final List events = new LinkedList();
        final List itemEvents = hueItemEventDao.findAllByBridgeId(bridgeId);
        final Bridge bridge = bridgeDao.findById(Long.valueOf(bridgeId));
        for (Object itemEventObj : itemEvents)
        {
            final HueItemEvent itemEvent = (HueItemEvent) itemEventObj;
            switch (itemEvent.getEventType())
            {
                case SCHEDULE_EVENT:
                {
                    final ScheduleEventWrapper wrapper = scheduleEventDao.readScheduleEvent(itemEvent.getItemId());
                    if (wrapper != null)
                    {
                        // The wrapper's first event is loaded as an on event and its second as an
                        // off event, which decides which bridge events count as assigned.
                        final ScheduleEvent onEvent = wrapper.getFirst();
                        if (onEvent != null)
                        {
                            copyEventData(onEvent, itemEvent);
                            final BridgeEventLists onLists = loadBridgeEvents(onEvent, bridge, true);
                            onEvent.setAssignedEvents(onLists.assignedEvents);
                            onEvent.setUnassignedEvents(onLists.unassignedEvents);
                        }
                        final ScheduleEvent offEvent = wrapper.getSecond();
                        if (offEvent != null)
                        {
                            copyEventData(offEvent, itemEvent);
                            final BridgeEventLists offLists = loadBridgeEvents(offEvent, bridge, false);
                            offEvent.setAssignedEvents(offLists.assignedEvents);
                            offEvent.setUnassignedEvents(offLists.unassignedEvents);
                        }
                        events.add(wrapper);
                        break;
                    }
                    // no schedule stored for this event anymore
                    hueItemEventDao.deleteById(itemEvent.getItemId());
                    break;
                }
                case TIMER_EVENT:
                {
                    final TimerEvent timerEvent = timerEventDao.readTimerEvent(itemEvent.getItemId());
                    if (timerEvent != null)
                    {
                        timerEvent.copyFrom(itemEvent);
                        timerEvent.setExtraId(itemEvent.getExtraId());
                        timerEvent.setTimeout(itemEvent.getTimeout());
                        timerEvent.setItemId(itemEvent.getItemId());
                        // A timer passes its own turn-on flag as the direction for sorting its
                        // bridge events.
                        final BridgeEventLists timerLists = loadBridgeEvents(timerEvent, bridge, timerEvent.isTurnOn());
                        timerEvent.setAssignedEvents(timerLists.assignedEvents);
                        timerEvent.setUnassignedEvents(timerLists.unassignedEvents);
                        events.add(timerEvent);
                        break;
                    }
                    // no timer stored for this event anymore
                    hueItemEventDao.deleteById(itemEvent.getItemId());
                    break;
                }
                default:
                    break;
            }
        }
        return events;
    }

    /**
     * Copies the base event fields plus extra id, timeout and item id, which copyFrom leaves to be
     * set separately here.
     */
    private static void copyEventData(ScheduleEvent event, HueItemEvent itemEvent)
    {
        event.copyFrom(itemEvent);
        event.setExtraId(itemEvent.getExtraId());
        event.setTimeout(itemEvent.getTimeout());
        event.setItemId(itemEvent.getItemId());
    }

    /**
     * Loads the bridge events of an item event together with the light states
     * stored for its scene. Events with commands go to the first list when
     * their turn-off flag matches the requested direction; events without
     * commands go to the second list.
     */
    private BridgeEventLists loadBridgeEvents(HueItemEvent event, Bridge bridge, boolean isOnEvent)
    {
        final List assigned = new LinkedList();
        final List unassigned = new LinkedList();
        for (Object bridgeEventObj : bridgeEventDao.readEvents(event.getItemId()))
        {
            final BridgeEvent bridgeEvent = (BridgeEvent) bridgeEventObj;
            // Writes the resolved row id into the shared bridge object, so every bridge event and
            // the caller see the same id. A placeholder bridge gets -1.
            bridge.setId(Long.valueOf(getBridgeId(bridge)));
            bridgeEvent.setBridge(bridge);
            final Long lightId = lightDao.getLightIdByHueLightAndBridge(bridgeEvent.getLightIdentifier(),
                    bridgeEvent.getBridge().getId());
            final long lightStateId = sceneLightDao.getIdByLightAndScene(lightId, event.getExtraId());
            // Only a positive id is looked up. Otherwise the bridge event keeps whatever state it
            // had.
            if (lightStateId > 0L)
            {
                final LightState lightState = lightStateDao.getLightStateById(lightStateId);
                lightState.setColorPickerProperties(colorPropertiesDao.findByLightStateId(lightStateId));
                bridgeEvent.setLightState(lightState);
            }
            for (Object groupIdObj : sceneGroupDao.findGroupIdsBySceneId(event.getExtraId().longValue()))
            {
                final Long groupId = (Long) groupIdObj;
                // Group ids of zero or below are skipped. Each remaining group must have a stored
                // state, as neither lookup is checked for null.
                if (groupId > 0L)
                {
                    final LightGroup group = groupDao.findById(groupId.longValue());
                    final LightState groupState = lightStateDao.getLightStateById(group.getGroupId().longValue());
                    groupState.setColorPickerProperties(colorPropertiesDao.findByLightStateId(groupState
                            .getSequenceNumber().longValue()));
                    for (Object groupLightIdObj : groupLightDao.findIntervalsByGroupId(groupId.longValue()))
                    {
                        if (((Long) groupLightIdObj).equals(lightId))
                        {
                            bridgeEvent.setLightState(groupState);
                        }
                    }
                }
            }
            bridgeEvent.setEventType(event.getEventType());
            if (bridgeEvent.getCommands() != null && !bridgeEvent.getCommands().isEmpty())
            {
                if (isOnEvent ? !bridgeEvent.isTurnOff() : bridgeEvent.isTurnOff())
                {
                    assigned.add(bridgeEvent);
                }
                continue;
            }
            unassigned.add(bridgeEvent);
        }
        return new BridgeEventLists(assigned, unassigned);
    }

    /**
     * Uses the static context's resources, so it needs a context set beforehand.
     */
    private static String getLocalizedName(int nameIndex)
    {
        return context.getResources().getString(SceneNames.getSceneNameResId(nameIndex));
    }

    /**
     * The DAO getters below return the fields as they stand, so each is null until initDaos has
     * run and changes when initDaos runs again.
     */
    public final PageTable getScreenDao()
    {
        return screenDao;
    }

    public final NotificationTable getLightGroupDao()
    {
        return lightGroupDao;
    }

    public final SceneAbstractTable getSceneDao()
    {
        return sceneDao;
    }

    public final BridgeTable getBridgeDao()
    {
        return bridgeDao;
    }

    public final LightStateLightsDao getSceneLightDao()
    {
        return sceneLightDao;
    }

    public final LightStateDao getLightStateDao()
    {
        return lightStateDao;
    }

    public final LightDao getLightDao()
    {
        return lightDao;
    }

    public final ItemPositionDao getSceneRefDao()
    {
        return sceneRefDao;
    }

    public final GeoFencingEventDao getGeoFencingDao()
    {
        return geoFencingDao;
    }

    public final HueItemEventDao getHueItemEventDao()
    {
        return hueItemEventDao;
    }

    public final GroupOfLightsDao getGroupDao()
    {
        return groupDao;
    }

    public final GroupedLightsDao getGroupLightDao()
    {
        return groupLightDao;
    }

    public final SceneGroupsTable getSceneGroupDao()
    {
        return sceneGroupDao;
    }

    public final NormalSceneTable getNormalSceneDao()
    {
        return normalSceneDao;
    }

    public final DeviceTable getDeviceDao()
    {
        return deviceDao;
    }

    public final SceneToWidgetTable getSceneWidgetDao()
    {
        return sceneWidgetDao;
    }

    public final SceneWidgetConfigurationTable getWidgetDao()
    {
        return widgetDao;
    }

    public final MultiLightPropertiesDao getMultiLightPropertiesDao()
    {
        return multiLightPropertiesDao;
    }

    public final MultiLightPropSceneDao getMultiLightLinkDao()
    {
        return multiLightLinkDao;
    }

    /**
     * Takes lock so it never sees a half-finished open. initialized is tested first, which keeps a
     * null handle from being touched before the first open.
     */
    public final boolean isReady()
    {
        synchronized (lock)
        {
            return initialized && database.isOpen();
        }
    }

    /**
     * Counts LIGHT_RECIPE rows among the scenes stored under the bridge's resolved id. A
     * placeholder bridge counts under -1.
     */
    public final int countLightRecipeScenes(Bridge bridge)
    {
        long id = getBridgeId(bridge);

        final List scenes = sceneDao.findByBridgeId(id);
        int lightstateRecipeScenes = 0;
        for (Object sceneObj : scenes)
        {
            LightCollection scene = (LightCollection) sceneObj;
            lightstateRecipeScenes = scene.getType() == SceneType.LIGHT_RECIPE ? lightstateRecipeScenes + 1
                    : lightstateRecipeScenes;
        }

        return lightstateRecipeScenes;
    }

    /**
     * Counts NORMAL scenes that are not active, so active normal scenes are left out of the total.
     */
    public final int countNormalScenes(Bridge activeBridge)
    {
        long id = getBridgeId(activeBridge);

        final List scenes = sceneDao.findByBridgeId(id);
        int normalScenes = 0;
        for (Object sceneObj : scenes)
        {
            LightCollection scene = (LightCollection) sceneObj;
            normalScenes = scene.getType() == SceneType.NORMAL && !scene.isActive() ? normalScenes + 1
                    : normalScenes;
        }

        return normalScenes;
    }

    /**
     * Runs only while the dbStructureMigrationNeeded setting is true and clears it at the end.
     * Rows for one scene are grouped into a list. The last entry of each list is saved as a new
     * scene with page positions numbered per page, and the old tables are then dropped.
     */
    public final void migrateDatabase()
    {
        Context context = DatabaseManager.context;
        SQLiteDatabase currentDatabase = database;

        CursorMapper migration = new CursorMapper(context, currentDatabase);
        AppSettings.getInstance(migration.context);
        if (AppSettings.store.getBoolean("dbStructureMigrationNeeded", false))
        {
            // Ordered by scene id so that all joined rows of one scene arrive next to each other,
            // which the grouping below depends on. Columns are read by position.
            Cursor cursor = migration.database.rawQuery(
                    "SELECT * FROM screen S left outer join Scene S1 on S1.screen_id = S._id left outer join Group_Table G on G.scene_id = S1._id left outer join Lamp L on L.group_id = G._id order by S1._id",
                    null);
            try
            {
            // The close of the cursor is placed in finally, so it runs even if the migration
            // throws.
            Map itemMap = BridgeDataRepository
                    .getInstance().getResourceLinks();

            // The helper receives every current light from the repository map, and rows look
            // lights up in that same map.
            migration.helper.setLights(new LinkedList(itemMap.values()));
            List defaultScenes = new ArrayList();

            Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
            long bridgeId = DatabaseManager.getInstance().getBridgeId(activeBridge);
            List data = new ArrayList();
            List rawData = new ArrayList();

            Long curSceneId = -1L;
            if (cursor.moveToFirst())
            {

                while (!cursor.isAfterLast())
                {
                    // Each row resolves its page by title and number or inserts a new page. The
                    // number is stored one lower than the column value: a value of 1 becomes page
                    // 0.
                    EventKey state = new EventKey();
                    state.title = cursor.getString(1);
                    state.pageNumber = cursor.getInt(0) - 1;
                    if (DatabaseManager.getInstance().screenDao
                            .findIdByTitleAndNumber(state) > 0L)
                    {
                        state.id = DatabaseManager.getInstance().screenDao
                                .findIdByTitleAndNumber(state);
                    }
                    else
                    {
                        state.id = DatabaseManager.getInstance().screenDao.save(state);
                    }

                    // A matching light is bound to the active bridge, renamed from the row, and
                    // added once to a list that grows over all rows and is handed to every scene
                    // reader.
                    if (cursor.getString(31) != null)
                    {
                        Light itemLight = (Light) itemMap.get(cursor.getString(31));
                        if (itemLight != null)
                        {
                            itemLight.setBridge(activeBridge);
                            itemLight.setName(cursor.getString(32));
                            if (!defaultScenes.contains(itemLight))
                            {
                                defaultScenes.add(itemLight);
                            }
                        }
                    }

                    // Dates are parsed as UTC in the pattern shown. An empty or null value becomes
                    // the current time, and text that fails to parse leaves date null.
                    int sceneType = cursor.getInt(5);
                    String sceneDate = cursor.getString(17);
                    Date date = null;
                    Locale locale = Locale.getDefault();
                    SimpleDateFormat dateParser = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss",
                            locale);
                    dateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try
                    {
                        if (sceneDate != null && !sceneDate.isEmpty())
                        {
                            date = dateParser.parse(sceneDate);
                        }
                        else
                        {
                            date = new Date();
                        }
                    } catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    // When the scene id matches the previous row, the row adds to the current
                    // group. Otherwise the previous group is flushed into data and a new one
                    // starts. Type codes map as follows: 0 to SceneImage, 1 to all-off, 2 to
                    // CONCENTRATE, 3 to RELAX, 4 to ENERGIZE and 5 to READING. Other codes are
                    // ignored.
                    Long sceneId = (long) cursor.getInt(4);
                    if (sceneId.equals(curSceneId))
                    {
                        switch (sceneType)
                        {
                            case 0:
                            {
                                SceneImage scene = CursorMapper.readScene(cursor, date, activeBridge,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));
                                if (scene != null)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 2:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.CONCENTRATE,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                // Recipe scenes whose reader found no items are not kept.
                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 3:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date, RecipeMood.RELAX,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 4:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.ENERGIZE,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 5:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.READING, defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 1:
                            {
                                final LightCollection allOffScene = migration.helper.buildScene(
                                        null,
                                        SceneType.ALL_OFF,
                                        bridgeId);
                                allOffScene.setSchedulePair(new SchedulePair(-1, state.id, allOffScene
                                        .getSequenceNumber()));

                                rawData.add(allOffScene);
                                break;
                            }

                            default:
                                break;
                        }
                    }
                    else
                    {
                        // A group is flushed only when it holds at least one scene, so rows that
                        // produced nothing add no empty list.
                        if (!rawData.isEmpty())
                        {
                            data.add(rawData);
                        }
                        rawData = new ArrayList<>();

                        switch (sceneType)
                        {
                            case 0:
                            {
                                SceneImage scene = CursorMapper
                                        .readScene(cursor, date, activeBridge, defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene != null)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 2:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.CONCENTRATE, defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 3:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date, RecipeMood.RELAX,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 4:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.ENERGIZE,
                                        defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 5:
                            {
                                LightRecipe scene = migration.readSceneAbstract(cursor, date,
                                        RecipeMood.READING, defaultScenes);
                                scene.setSchedulePair(new SchedulePair(-1, state.id, scene
                                        .getSequenceNumber()));

                                if (scene.getItemCount() > 0)
                                {
                                    rawData.add(scene);
                                }
                                break;
                            }

                            case 1:
                            {
                                final LightCollection allOffScene = migration.helper.buildScene(
                                        null,
                                        SceneType.ALL_OFF,
                                        bridgeId);
                                allOffScene.setSchedulePair(new SchedulePair(-1, state.id, allOffScene
                                        .getSequenceNumber()));

                                rawData.add(allOffScene);
                                break;
                            }

                            default:
                                break;
                        }
                    }
                    cursor.moveToNext();
                    curSceneId = sceneId;
                }
                // The loop only flushes when a new scene id starts, so the last group is added
                // here.
                if (!rawData.isEmpty())
                {
                    data.add(rawData);
                }
            }

            // itemId numbers scenes from 1 across all pages. itemPositions keeps the last position
            // used on each page. Example: three scenes on page row 5 take positions 0, 1 and 2.
            Long itemId = 1L;
            Map itemPositions = new HashMap();
            for (Iterator j = data.iterator(); j.hasNext(); )
            {
                LightCollection sceneLast = null;
                List subList = (List) j.next();
                for (Iterator k = subList.iterator(); k.hasNext(); )
                {
                    LightCollection scene = (LightCollection) k.next();
                    // An entry with the same sequence number as the previous one only adds lights
                    // that the previous one lacks, and takes no page position.
                    if (sceneLast != null && scene.getSequenceNumber()
                            .equals(sceneLast.getSequenceNumber()))
                    {
                        for (final Iterator m = scene.getLights().iterator(); m.hasNext(); )
                        {
                            HueItem element = (HueItem) m.next();
                            if (!sceneLast.getLights().contains(element))
                            {
                                sceneLast.addItem(element);
                            }

                        }
                        continue;
                    }

                    int sceneNumber;
                    SchedulePair scheduleItem = scene.getSchedulePair();

                    if (itemPositions.containsKey(scheduleItem.stateId))
                    {
                        sceneNumber = ((Integer) itemPositions.get(scheduleItem.stateId))
                                + 1;
                    }
                    else
                    {
                        sceneNumber = 0;
                    }
                    itemPositions.put(scheduleItem.stateId, sceneNumber);
                    scene.setSchedulePair(new SchedulePair(sceneNumber, scheduleItem.stateId, itemId++));

                    sceneLast = scene;
                }

                // Only the last scene of each list is stored. Its bridge is set and its id cleared
                // so save inserts it as a new row.
                sceneLast.setBridgeId(bridgeId);
                sceneLast.setSequenceNumber(null);

                // For normal scenes with more than one light, each light whose state equals
                // another light's state is moved into one group. A group of two or more is added
                // to the scene. Otherwise the result of applyStateToFirstLight is added instead.
                if (sceneLast instanceof SceneImage)
                {
                    List singleLights = sceneLast.getAllLights();
                    List allLights = sceneLast.getAllLights();
                    if (singleLights.size() > 1)
                    {
                        // lights that share a state are merged into one group
                        LightGroup group = new LightGroup();
                        group.setSequenceNumber(null);
                        for (final Iterator singleLight = singleLights.iterator(); singleLight
                                .hasNext(); )
                        {
                            Light light = (Light) singleLight.next();
                            for (final Iterator lightGroupLight = allLights.iterator(); lightGroupLight
                                    .hasNext(); )
                            {
                                Light lightGroup = (Light) lightGroupLight.next();

                                if (!light.equals(lightGroup))
                                {

                                    if (light.getLightState().equals(lightGroup.getLightState()))
                                    {
                                        group.addLight(light);
                                        group.setLightState(light.getLightState());
                                        sceneLast.removeItem(light);
                                    }
                                }
                            }

                        }
                        if (group.getLights().size() > 1)
                            sceneLast.addItem(group);
                        else
                            sceneLast.addItem(group.applyStateToFirstLight());
                    }
                }

                // Goes through the singleton's save, which writes the scene, its page pair and its
                // lights. For a SceneImage, a DeleteScenesTask is then started with the saved
                // scene.
                instance.save((Object) sceneLast);
                if (sceneLast instanceof SceneImage)
                {
                    new DeleteScenesTask(migration, (byte) 0).execute((Object[]) new SceneImage[] { (SceneImage) sceneLast });
                }
            }

            // The default-scene flags are recorded against the active bridge's configured id, so
            // the active bridge and its configuration must be set.
            AppSettings appSettings = AppSettings.getInstance(migration.context);
            appSettings.setDefaultScenePositionsSet(true, activeBridge.configuration.bridgeId);

            appSettings = AppSettings.getInstance(migration.context);
            appSettings.setDefaultScenesGenerated(true, activeBridge.configuration.bridgeId);

            SQLiteDatabase db = migration.database;

            // The source tables are dropped only after every scene has been saved, since the
            // cursor above reads from them.
            CursorMapper.dropTable(db, "Devices");
            CursorMapper.dropTable(db, "Lamp");
            CursorMapper.dropTable(db, "Group_table");
            CursorMapper.dropTable(db, "Scene");
            CursorMapper.dropTable(db, "Screen");

            appSettings = AppSettings.getInstance(migration.context);
            appSettings.isDbStructureMigrationNeeded(false);

            // The cache instance is created with the migration context before compactIndices is
            // called.
            DatabaseCache.getInstance(migration.context);
            DatabaseCache.compactIndices();
            }
            finally
            {
                cursor.close();
            }
        }
    }

    /**
     * Resolves the bridge row id first, so a placeholder bridge queries lights stored under -1.
     */
    public final List getLightsForBridge(Bridge bridge)
    {
        long id = getBridgeId(bridge);
        return lightDao.getLightsByBridgeId(id);
    }
}
