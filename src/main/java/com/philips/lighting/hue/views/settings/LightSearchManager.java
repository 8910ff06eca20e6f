/*
 * Runs the light and sensor searches against the bridge as one process-wide instance. Lights
 * reported by the search, plus cached lights that have no device yet, collect in foundLights.
 * While that map is non-empty, a SearchHandler pass is posted with a two-second delay; it saves
 * the entries that match cached ones as devices and reports their ids through
 * SearchResultsNotifier, while leftovers wait for the next pass. searchPending and retryCount
 * decide in checkSearchStatus whether another pass runs or the light search ends. Starting either
 * search ends the other, and each end notifies its own listener list.
 */
package com.philips.lighting.hue.views.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;
import com.philips.lighting.hue.common.scenes.listeners.SceneLoadListener;
import com.philips.lighting.hue.common.database.cache.LightGroupSync;
import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.views.settings.listeners.SceneSelectionListener;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightSearchManager {
    /**
     * Message code posted to the handler; scheduleRetry checks hasMessages on it so at most one
     * pass is queued.
     */
    private static final int SCHEDULED_EVENT = 1;
    /**
     * Delay in milliseconds before SearchHandler runs a processing pass.
     */
    private static final int SEARCH_RETRY_DELAY = 2000;

    static final String TAG = LightSearchManager.class.getSimpleName();

    /**
     * Joins the unique ids of the given {@link Light}s for logging, each followed by a space.
     */
    static String formatLightIds(final Collection lights) {
        StringBuilder buf = new StringBuilder();
        // Every element must be a Light, or the loop's cast throws ClassCastException.
        for (final Light l : (Collection<Light>) lights) {
            buf.append(l.getUniqueId()).append(" ");
        }
        return buf.toString();
    }

    /**
     * @return Fully matched connected pre-existing instances of {@link Light} and {@link MultiLightSource} found.
     */
    static List matchConnectedLights(final Collection foundItems) {
        // Matches by unique id, first against cached sensors and then against light sources from
        // getSchedules; a cached entry is added once per found item with its id, so duplicate ids
        // among foundItems add it more than once.
        final LightCacheManager cacheManager = LightCacheManager.getInstance(); 
        final List connectedLights = LightCacheManager.getCachedSensors();
        final List lightsToBeProcessed = new LinkedList();
        final Bridge bridge = cacheManager.getActiveBridge();
        final long bridgeId = DatabaseManager.getInstance().getBridgeId(bridge);
        new StringBuilder("Connected lights size: ").append(connectedLights.size()).toString();
        ViewUtils.noOpD();
        for (final Light connected : (List<Light>) connectedLights) {
            for (final Light found : (Collection<Light>) foundItems) {
                if (found.getUniqueId().equals(connected.getUniqueId())) {
                    // Stamps the active bridge's database id as group id; saveNewLights reads the
                    // group id of the first entry and copies it to all.
                    connected.setGroupId(bridgeId);
                    lightsToBeProcessed.add(connected);
                }
            }
        }
        final BridgeDataRepository dde = BridgeDataRepository.getInstance();
        final List connectedLightSources = dde.getSchedules();
        new StringBuilder("Connected light sources size: ").append(connectedLightSources.size()).toString();
        ViewUtils.noOpD();
        // Found ids go into a set so each light source's member list can be checked with
        // containsAll.
        final Set foundLights = new HashSet();
        // preprocess
        for (final Light light : (Collection<Light>) foundItems) {
            foundLights.add(light.getUniqueId());
        }
        for (final MultiLightSource lightSource : (List<MultiLightSource>) connectedLightSources) {
            // A source qualifies only when it has members and every member id was found: for found
            // ids A, B and C, a source with members A and B is added, one with A and D is not, and
            // one with no members is skipped.
            if (!lightSource.getLights().isEmpty() && foundLights.containsAll(lightSource.getLights())) {
                lightsToBeProcessed.add(lightSource);
                new StringBuilder("Light source detected: ").append(lightSource.getUniqueId()).toString();
                ViewUtils.noOpD();
                // Stops at the first qualifying source, so at most one light source is returned
                // per call.
                break;
            }
        }
        return lightsToBeProcessed;
    }

    /**
     * Hands each item to DeviceManager as a new device; the unique id is read only for the log
     * text, so non-Light items are still added as long as they are BaseItems.
     */
    private static void addDevices(final List processedLights) {
        for (final Object item : processedLights) {
            String uniqueId = "";
            if (item instanceof Light) {
                final Light light = (Light)item;
                uniqueId = light.getUniqueId();
            }
            new StringBuilder("Adding new device:").append(uniqueId).toString();
            ViewUtils.noOpD();
            DeviceManager.getInstance().addDevice((BaseItem)item);
        }
    }

    /**
     * Calls onRefresh on each listener in the given list; used for both the search listeners and
     * the sensor listeners.
     */
    static void notifyDone(final List mListeners2) {
        for (final SceneSelectionListener listener : (List<SceneSelectionListener>) mListeners2) {
            listener.onRefresh();
        }
    }

    /**
     * Passes the same id set to onSelected of each listener; SearchResultsNotifier uses it for
     * light results and SensorSearchListener for sensor results.
     */
    static void notifyFound(final Set selectedItems, final List s) {
        for (final SceneSelectionListener listener : (List<SceneSelectionListener>) s) {
            listener.onSelected(selectedItems);
        }
    }

    /**
     * Created lazily by getInstance and built with the application context.
     */
    private static LightSearchManager instance;
    private final Context context;
    /**
     * Copy-on-write lists let a listener remove itself while being notified without a
     * ConcurrentModificationException.
     */
    List sensorListeners;
    public List listeners;

    /**
     * Starts true, is set false by startSearch and back to true by search error, cancel and
     * searchSensors; checkSearchStatus does nothing while it is false.
     */
    boolean searchPending;
    /**
     * Retry passes scheduled by checkSearchStatus since the last search start; once it exceeds 4
     * the light search times out.
     */
    private int retryCount;
    /**
     * Lights of the current search still waiting to be matched, keyed by unique id or, for light
     * points of a light source, by alias; SearchHandler removes entries once they are saved.
     */
    final Map foundLights;

    /**
     * Sensor type of the running sensor search, reported through
     * SensorSearchListener.getSceneState; reset to Unknown when the sensor search ends.
     */
    SensorType searchSource;

    private boolean searchingLights;
    private boolean searchingSensors;

    /**
     * Forwards light-search results to listeners and counts found ids to choose the end-of-search
     * notification.
     */
    SearchResultsNotifier resultNotifier;

    private final LightStateListenerAdapter lightSearchListener;
    private final SceneLoadListener sensorSearchListener;
    /**
     * Bound to the main looper, so each processing pass runs on the main thread.
     */
    private final Handler handler;

    private LightSearchManager(final Context context) {
        this.sensorListeners = new CopyOnWriteArrayList();
        this.listeners = new CopyOnWriteArrayList();
        this.searchPending = true;
        this.retryCount = 0;
        this.foundLights = new HashMap();
        this.searchSource = SensorType.Unknown;
        this.searchingLights = false;
        this.searchingSensors = false;
        this.resultNotifier = new SearchResultsNotifier(this);
        this.handler = new SearchHandler(this, Looper.getMainLooper());
        this.lightSearchListener = new LightSearchListener(this);
        this.sensorSearchListener = new SensorSearchListener(this);
        this.context = context;
    }

    /**
     * The first call fixes the context; later calls return the same instance and ignore their
     * argument.
     */
    public static LightSearchManager getInstance(final Context context) {
        if (LightSearchManager.instance == null) {
            LightSearchManager.instance = new LightSearchManager(context.getApplicationContext());
        }
        return LightSearchManager.instance;
    }

    public final void addListener(final SceneSelectionListener listener) {
        // Adding a listener that is already registered has no effect.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void removeListener(final SceneSelectionListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Ignored while a light search runs. Otherwise it marks the light search active, which also
     * ends any sensor search, drops earlier found lights, resets searchPending and retryCount, and
     * sends the search command with lightSearchListener for callbacks.
     */
    public final void startSearch(final List searchModes) {
        if (!this.searchingLights) {
            ViewUtils.noOpD();
            // Done before the command is sent, so the state is already active when callbacks
            // arrive.
            this.setSearchingLights(true);
            this.foundLights.clear();
            this.searchPending = false;
            this.retryCount = 0;
            BridgeManager.getInstance();
            BridgeManager.sendSceneCommand(searchModes, this.lightSearchListener);
        }
        else {
            ViewUtils.noOpD();
        }
    }

    /**
     * Saves matched lights as devices and reports their ids. Each entry that LightGroupSync finds
     * equal to a known Light device replaces that device, and the rest are added as new devices;
     * with no devices at all, every entry is added directly. Device states are then reloaded, and
     * all entry ids go to resultNotifier, which adds them to its count and forwards them.
     */
    void saveNewLights(final List availableLights) {
        // Stays 0 for an empty list; the loops below then do nothing and an empty set is reported.
        Long groupId = 0L;
        if (availableLights.size() > 0) {
            groupId = ((Light) availableLights.get(0)).getGroupId();
        }
        final List deviceList = DeviceManager.getInstance().getDevices();
        if (!deviceList.isEmpty()) {
            final List newDevices = new LinkedList();
            for (final Light light : (List<Light>) availableLights) {
                light.setGroupId(groupId);
                LightGroupSync.getInstance(this.context).updateGroup(light);
                boolean isNewDevice = false;
                for (final Device device : (List<Device>) deviceList) {
                    if (device.getState() instanceof Light) {
                        final Light knownLight = (Light)device.getState();
                        if (LightGroupSync.getInstance(this.context).isSameLight(light, knownLight)) {
                            new StringBuilder("Device already exists: ").append(knownLight.getSequenceNumber()).append(" LightIdentifier: ").append(knownLight.getUniqueId()).append(" LightType: ").append(knownLight.getType()).append(" BridgeId: ").append(knownLight.getGroupId()).append(" LightRole: ").append(knownLight.getLightKind())
                            .toString();
                            ViewUtils.noOpD();
                            new StringBuilder("Device already exists (new light): ").append(light.getSequenceNumber()).append(" LightIdentifier: ").append(light.getUniqueId()).append(" LightType: ").append(light.getType()).append(" BridgeId: ").append(light.getGroupId()).append(" LightRole: ").append(light.getLightKind())
                            .toString();
                            ViewUtils.noOpD();
                            DeviceManager.getInstance().addDeviceWithReplacement(light, device);
                            // Set when a match is found, which keeps the light out of newDevices;
                            // the break stops at the first matching device.
                            isNewDevice = true;
                            break;
                        }
                    }
                }
                if (!isNewDevice) {
                    newDevices.add(light);
                }
            }
            if (newDevices.size() > 0) {
                addDevices(newDevices);
            }
        }
        else {
            addDevices(new LinkedList(availableLights));
        }
        DeviceManager.getInstance().reloadDeviceStates();
        final Set result = new HashSet();
        for (final Light l : (List<Light>) availableLights) {
            result.add(l.getUniqueId());
        }
        this.resultNotifier.onSelected(result);
    }

    /**
     * Acts only while searchPending is true. Missed lights are collected first. If any lights are
     * waiting, another pass is scheduled until retryCount exceeds 4; otherwise the light search
     * ends at once. Starting from 0, passes are scheduled at counts 1 to 5, and the call that sees
     * 5 ends the search.
     */
    final void checkSearchStatus() {
        if (this.searchPending) {
            this.collectMissedLights();
            if (!this.foundLights.isEmpty()) {
                if (!this.searchPending) {
                    ++this.retryCount;
                    this.scheduleRetry();
                    return;
                }
                final boolean timeout = this.retryCount > 4;
                new StringBuilder("timeout ").append(timeout).toString();
                ViewUtils.noOpD();
                if (!timeout) {
                    ++this.retryCount;
                    this.scheduleRetry();
                    return;
                }
            }
            // Ending through setSearchingLights comes before onClear, so the found-or-not-found
            // notification still sees this search's count.
            this.setSearchingLights(false);
            this.resultNotifier.onClear();
            ViewUtils.noOpD();
        }
    }

    /**
     * Posts one SCHEDULED_EVENT 2000 ms ahead, only while lights are waiting; hasMessages keeps a
     * second call from queueing another pass before the first runs.
     */
    final void scheduleRetry() {
        if (this.foundLights.size() != 0) {
            if (!this.handler.hasMessages(SCHEDULED_EVENT)) {
                this.handler.sendEmptyMessageDelayed(SCHEDULED_EVENT, SEARCH_RETRY_DELAY);
            }
        }
    }

    /**
     * Adds connected lights that have no device yet to the found lights.
     */
    final void collectMissedLights() {
        final List addedDevices = DeviceManager.getInstance().getDevices();
        final LightCacheManager lightCacheManager = LightCacheManager.getInstance();
        final List connectedLights = LightCacheManager.getCachedLights();
        // Runs only when the device count differs from the cached light count; with equal counts
        // nothing is added, even if the ids differ.
        if (addedDevices.size() != connectedLights.size()) {
            // Parent ids of devices that have a state; a cached light counts as missed when its
            // database light id is not among them.
            final Set deviceIds = new HashSet();
            for (final Device item : (List<Device>) addedDevices) {
                if (item.getState() != null) {
                    deviceIds.add(item.getParentId());
                }
            }
            for (final Light light : (List<Light>) connectedLights) {
                DatabaseManager.getInstance();
                if (!deviceIds.contains(DatabaseManager.getLightId(light))) {
                    new StringBuilder("Missed devices: ").append(light.getUniqueId()).append(" ModelNumber: ").append(light.getModelId()).append(" BridgeId: ").append(light.getGroupId()).append(" LightType: ").append(light.getType())
                    .toString();
                    ViewUtils.noOpD();
                    // For a light source, its SDK group is looked up by the parsed light number.
                    // Every light point of the member whose alias equals the source's unique id is
                    // converted for the active bridge and stored under its alias. A lookup that
                    // yields no SdkLightGroup adds nothing.
                    if (light instanceof MultiLightSource) {
                        BridgeDataRepository.getInstance();
                        final Handle resource = BridgeDataRepository.findSensor(((MultiLightSource)light).parseLightNumber());
                        if (resource instanceof SdkLightGroup) {
                            ViewUtils.noOpD();
                            for (final SdkLightInfo sensor : ((SdkLightGroup)resource).members) {
                                if (sensor.getAlias().equals(light.getUniqueId())) {
                                    for (final com.philips.lighting.model.Light lightPoint : sensor.getLights()) {
                                        new StringBuilder("Notify search engine about missed light point: ").append(lightPoint.getAlias()).toString();
                                        ViewUtils.noOpD();
                                        this.foundLights.put(lightPoint.getAlias(), BridgeSdkMapper.toLight((com.philips.lighting.resource.BridgeLight) lightPoint, LightCacheManager.getInstance().getActiveBridge()));
                                    }
                                }
                            }
                        }
                        else {
                            ViewUtils.noOpD();
                        }
                    }
                    else {
                        // Plain lights are stored under their unique id, overwriting any entry
                        // already there.
                        this.foundLights.put(light.getUniqueId(), light);
                    }
                }
            }
            new StringBuilder("Missed devices Size: ").append(this.foundLights.size()).toString();
            ViewUtils.noOpD();
        }
    }

    public final boolean isSearching() {
        // The setters below keep at most one of the two flags true.
        return this.searchingLights || this.searchingSensors;
    }

    public final boolean isSearchingLights() {
        return this.searchingLights;
    }

    /**
     * Acts only on a change. Starting calls resultNotifier.onUpdate and ends any sensor search;
     * stopping calls onRefresh, which shows the notification and tells listeners the search is
     * done. Setting the same value again only logs.
     */
    private void setSearchingLights(final boolean newState) {
        final boolean oldState = this.searchingLights;
        new StringBuilder("Set searching lights: ").append(newState).toString();
        ViewUtils.noOpD();
        this.searchingLights = newState;
        if (!oldState && newState) {
            ViewUtils.noOpD();
            this.resultNotifier.onUpdate();
            this.setSearchingSensors(false);
        }
        else if (oldState && !newState) {
            ViewUtils.noOpD();
            this.resultNotifier.onRefresh();
        }
    }

    /**
     * Starting notifies the sensor listeners and ends any light search; stopping resets
     * searchSource to Unknown and sends onRefresh to the sensor listeners. The two setters cannot
     * recurse endlessly because each calls the other only with false.
     */
    void setSearchingSensors(final boolean newState) {
        final boolean oldState = this.searchingSensors;
        new StringBuilder("Set searching sensors: ").append(newState).toString();
        ViewUtils.noOpD();
        this.searchingSensors = newState;
        if (!oldState && newState) {
            ViewUtils.noOpD();
            this.notifySensorsStarting();
            this.setSearchingLights(false);
        }
        else if (oldState && !newState) {
            ViewUtils.noOpD();
            this.searchSource = SensorType.Unknown;
            this.notifySensorsFinished();
        }
    }

    /**
     * Returns false without acting while a sensor search runs. Otherwise it starts one, which ends
     * any light search, records the type for getSceneState and returns whether BridgeManager
     * accepted the request.
     */
    public final boolean searchSensors(final SensorType type) {
        boolean success = false;
        if (!this.searchingSensors) {
            this.searchPending = true;
            this.retryCount = 0;
            this.setSearchingSensors(true);
            this.searchSource = type;
            BridgeManager.getInstance();
            success = BridgeManager.requestScenes(this.sensorSearchListener);
        }
        return success;
    }

    private void notifySensorsStarting() {
        for (final SceneSelectionListener listener : (List<SceneSelectionListener>) this.sensorListeners) {
            listener.onUpdate();
        }
    }

    private void notifySensorsFinished() {
        notifyDone(this.sensorListeners);
    }

    public final void addSensorListener(final SceneSelectionListener listener) {
        if (!this.sensorListeners.contains(listener)) {
            this.sensorListeners.add(listener);
        }
    }

    public final void removeSensorListener(final SceneSelectionListener listener) {
        this.sensorListeners.remove(listener);
    }
}
