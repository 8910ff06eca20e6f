package com.philips.lighting.hue.common.bridge.cache;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.listeners.reset.Resettable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache of bridge events and of lights and scenes, grouped by id prefix.
 */
public class BridgeEventCache
{
    private static final String TAG = BridgeEventCache.class.getSimpleName();

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static BridgeEventCache instance = new BridgeEventCache();

    private final List events;

    private final Map eventsByKey;

    private final Map bridges;

    private final Map lightsByPrefix;

    /**
     * Both flags are set and cleared only while holding lock; they start false, so the first
     * refresh runs because the caches start empty.
     */
    private volatile boolean lightsDirty;

    private volatile boolean eventsDirty;

    /**
     * Guards events, eventsByKey, bridges and lightsByPrefix, which are plain non-thread-safe
     * collections.
     */
    private final Object lock;

    private Resettable connectionRefresher;

    private final Handler handler;

    /**
     * Creates a new cache of bridge data.
     */
    private BridgeEventCache()
    {
        super();
        this.events = new LinkedList();
        this.eventsByKey = new HashMap();
        this.bridges = new HashMap();
        this.lightsByPrefix = new HashMap();
        this.lightsDirty = false;
        this.eventsDirty = false;
        this.lock = new Object();
        this.connectionRefresher = null;
        // Bound to the main looper, so posted refreshes always run on the UI thread whichever
        // thread built the instance.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Get the singleton instance.
     */
    public static BridgeEventCache getInstance()
    {
        return instance;
    }

    /**
     * Return a copy of the list of bridge events.
     */
    public final List getEvents()
    {
        synchronized (lock)
        {
            // The copy is taken under the lock, so callers can iterate it while the cache is being
            // rebuilt.
            return new LinkedList(refreshEvents());
        }
    }

    /**
     * Get the sequence number of a specific light.
     * @param bridgeId
     *            the id whose prefix selects the group of lights.
     * @param lightId
     *            the description of the light within the group.
     * @return the sequence number of the matching light, or -1 if none is found.
     */
    public final long getLightId(final String bridgeId, final String lightId)
    {
        LightCollection light = getLight(bridgeId, lightId);
        // -1 only when no group matches; since getLight falls back to the group's first light, an
        // unknown lightId still yields that light's number.
        return (light == null) ? -1 : light.getSequenceNumber().longValue();
    }

    /**
     * Return a cached scene info.
     * @param lightId
     *            the id of the scene info.
     * @return the cached <code>SceneInfo</code>, or <code>null</code> if it is not found.
     */
    public final SceneInfo getBridge(final String lightId)
    {
        synchronized (lock)
        {
            refreshLights();
            return (SceneInfo) bridges.get(lightId);
        }
    }

    /**
     * Get the list of lights whose key starts with the id prefix of the given id.
     * @param lightId
     *            physical light's id.
     * @return A list of objects corresponding to the lights id, or <code>null</code> if none is found.
     */
    private List getLightsByPrefix(final String lightId)
    {
        synchronized (lock)
        {
            List v = null;

            String baseId = SceneThumbnails.getIdPrefix(lightId);

            // An id with an empty prefix matches nothing and returns null without refreshing.
            if (!baseId.equals(""))
            {
                refreshLights();

                Map lightsIndex = this.lightsByPrefix;

                // For each key in the index:
                for (String id : (Set<String>) lightsIndex.keySet())
                {
                    // If it matches the specified prefix:
                    if (id.startsWith(baseId))
                    {
                        // Return it.
                        v = (List) lightsIndex.get(id);
                        // The first key starting with the prefix wins; HashMap iteration order is
                        // unspecified, so if several keys match, the chosen group is not fixed.
                        break;
                    }
                }
            }

            return v;
        }
    }

    /**
     * Retrieve the first light of the group of lights matching the id specified.
     * @param lightId
     *            the id of the light.
     * @return the first <code>LightCollection</code> of the group, or <code>null</code> if none is found.
     */
    public final LightCollection getFirstLight(final String lightId)
    {
        List group = getLightsByPrefix(lightId);
        // An empty group is treated like a missing one.
        return (group != null && group.size() > 0) ? (LightCollection) group.get(0) : null;
    }

    /**
     * Retrieve the light of the group of lights matching the id specified whose description matches the tag specified. If no light is
     * matched, the first light of the group is returned.
     * @param lightId
     *            the id of the light.
     * @param lightTag
     *            the tag of the light.
     * @return the matching <code>LightCollection</code>, or <code>null</code> if the group is not found or empty.
     */
    public final LightCollection getLight(final String lightId, final String lightTag)
    {
        List group = getLightsByPrefix(lightId);

        // For each item in the group:
        if (group != null && group.size() > 0)
        {
            LightCollection retLight = null;
            for (Iterator iterator = group.iterator(); iterator.hasNext();)
            {
                LightCollection i = (LightCollection) iterator.next();
                String savedLabel = i.description;
                // Lights with a null description never match; the first match in list order is
                // used.
                if (savedLabel != null && savedLabel.equals(lightTag))
                {
                    retLight = i;
                    break;
                }
            }

            // Falls back to the first light when nothing matches, including when lightTag is null.
            return (retLight == null) ? (LightCollection) group.get(0) : retLight;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the cached bridge event matching the specified id.
     * @param id
     *            a <code>String</code> containing the id.
     * @return the last <code>BridgeEvent</code> matching the passed in <code>id</code>, or <code>null</code> if none could be found.
     */
    public final BridgeEvent getEvent(final String id)
    {
        BridgeEvent event = null;

        synchronized (lock)
        {
            // A null or empty id returns null without reloading the events.
            if (id != null && !id.isEmpty())
            {
                for (BridgeEvent e : (List<BridgeEvent>) refreshEvents())
                {
                    if (id.equals(e.getHueId()))
                    {
                        // No break: later matches overwrite earlier ones, so the last matching
                        // event in list order is returned.
                        event = e;
                    }
                }
            }
        }

        return event;
    }

    /**
     * Return the list of current bridge events, reloading it if it is dirty or empty.
     * @return the current <code>List</code> of bridge events.
     */
    private List refreshEvents()
    {
        synchronized (lock)
        {
            // An empty list also triggers a reload, so if the repository returns no events, every
            // call reloads.
            if (eventsDirty || events.isEmpty())
            {
                events.clear();
                events.addAll(BridgeDataRepository.getInstance().getLights());

                // Rebuilt together with events so the grouping always reflects the current list.
                eventsByKey.clear();

                // For each event in the list:
                for (BridgeEvent event : (List<BridgeEvent>) events)
                {
                    if (event.getSceneId() != null && !event.getSceneId().isEmpty())
                    {
                        String eventBaseId = SceneThumbnails.getIdPrefix(event.getSceneId());

                        if (!eventBaseId.equals(""))
                        {
                            List existingEvents = null;

                            for (String id : (Set<String>) eventsByKey.keySet())
                            {
                                if (id.startsWith(eventBaseId))
                                {
                                    // An event joins an existing group when the group's key starts
                                    // with its prefix; the key stays the prefix of the group's
                                    // first event.
                                    existingEvents = (List) eventsByKey.get(id);
                                    break;
                                }
                            }

                            if (existingEvents == null)
                            {
                                existingEvents = new LinkedList();
                                eventsByKey.put(eventBaseId, existingEvents);
                            }

                            existingEvents.add(event);
                        }
                    }
                }

                // Cleared only after both collections are rebuilt.
                eventsDirty = false;
            }
            else
            {
                ViewUtils.noOpD();
            }
        }

        return events;
    }

    /**
     * Index the given light under the id prefix of the given id.
     * @param light
     *            the light.
     * @param id
     *            the id whose prefix is used as key.
     */
    private void indexLight(final LightCollection light, final String id)
    {
        String idPrefix = SceneThumbnails.getIdPrefix(id);
        // Ids with an empty prefix are not indexed.
        if (!idPrefix.equals(""))
        {
            List existingValue = (List) lightsByPrefix.get(idPrefix);
            if (existingValue == null)
            {
                existingValue = new LinkedList();
                lightsByPrefix.put(idPrefix, existingValue);
            }

            existingValue.add(light);
        }
    }

    /**
     * Rebuild the lights and scene info caches if they are dirty or empty.
     */
    private void refreshLights()
    {
        synchronized (lock)
        {
            // An empty sensor map leaves bridges empty, so the rebuild then runs on every call.
            if (lightsDirty || bridges.isEmpty())
            {
                bridges.clear();

                BridgeDataRepository.getInstance();
                Map sensors = BridgeDataRepository.getBridgeSensorMap2();

                lightsByPrefix.clear();

                List configurations = (List) HueServiceManager.getInstance().getScenes();

                for (LightCollection config : (List<LightCollection>) configurations)
                {
                    // Only inactive configurations are indexed, each under the prefixes of both
                    // its on and off scene ids; if both prefixes are equal, the light appears
                    // twice in that group.
                    if (!config.isActive())
                    {
                        indexLight(config, SceneThumbnails.createOnSceneId(config, 0));
                        indexLight(config, SceneThumbnails.createOffSceneId(config, 0));
                    }
                }

                // Shallow copy: entries can be removed here without touching lightsByPrefix, but
                // the lists are shared.
                Map scenesByPrefix = new HashMap(lightsByPrefix);

                for (String id : (Set<String>) sensors.keySet())
                {
                    for (String prefix : (Set<String>) scenesByPrefix.keySet())
                    {
                        // A sensor claims a group when the sensor id is a prefix of the group key.
                        if (prefix.startsWith(id))
                        {
                            List lightList = (List) scenesByPrefix.get(prefix);

                            if (lightList != null && !lightList.isEmpty())
                            {
                                SceneInfo sensor = (SceneInfo) sensors.get(id);
                                // Mutates the SceneInfo held in the repository's sensor map.
                                sensor.details = (LightCollection) lightList.get(0);
                                // Removing the claimed prefix keeps it from being given to a later
                                // sensor; the break below ends the key iteration right after the
                                // removal, which avoids a ConcurrentModificationException.
                                scenesByPrefix.remove(prefix);
                            }
                            // Only the first matching prefix is considered per sensor, even when
                            // its list is empty.
                            break;
                        }
                    }
                }

                // bridges holds the same SceneInfo objects as the sensor map.
                bridges.putAll(sensors);

                lightsDirty = false;
            }
        }
    }

    /**
     * Marks the events cache as dirty if the connection state change is relevant.
     * @param newState
     *            the new connection state.
     */
    public final void onConnected(final ConnectionState newState)
    {
        if (isRelevantChange(newState))
        {
            ViewUtils.noOpD();
            markEventsDirty();
        }
    }

    /**
     * Marks the lights cache as dirty if the connection state change is relevant.
     * @param newState
     *            the new connection state.
     */
    public final void onDisconnected(final ConnectionState newState)
    {
        if (isRelevantChange(newState))
        {
            ViewUtils.noOpD();
            markLightsDirty();
        }
    }

    /**
     * Checks if the new connection state is relevant to the cache updates.
     * @param newState
     *            the new connection state.
     * @return {@code false} if the new state is portal only while both connections are active, {@code true} otherwise
     */
    private static boolean isRelevantChange(final ConnectionState newState)
    {
        ConnectionState currentState = LightCacheManager.getInstance().getConnectionType();
        // Example: new state PORTAL_CONNECTION while the current type is BOTH gives false and is
        // ignored; every other pair gives true.
        return newState != ConnectionState.PORTAL_CONNECTION || currentState != ConnectionState.BOTH;
    }

    /**
     * Mark the events cache as dirty so that next call to {@link #refreshEvents()} will refresh the cache.
     */
    private void markEventsDirty()
    {
        synchronized (lock)
        {
            eventsDirty = true;

            ViewUtils.noOpD();
            notifyConnectionChanged();
        }
    }

    /**
     * Mark the lights cache as dirty so that next call to {@link #refreshLights()} will refresh the cache.
     */
    private void markLightsDirty()
    {
        synchronized (lock)
        {
            lightsDirty = true;

            ViewUtils.noOpD();
            notifyConnectionChanged();
        }
    }

    /**
     * Resets the connection refresher if one is set and a bridge is connected.
     */
    private void notifyConnectionChanged()
    {
        // With no refresher set or no bridge connected, only the dirty flag changes.
        if (connectionRefresher != null && LightCacheManager.getInstance().isSomeBridgeConnected())
        {
            connectionRefresher.reset();
        }
    }

    /**
     * Marks both caches as dirty, on the main thread.
     */
    public final void refresh()
    {
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
        {
            // On the main thread, marking happens before refresh() returns; otherwise it happens
            // later, when the posted runnable runs.
            refreshNow();
        }
        else
        {
            handler.post(new CacheRefreshRunnable(this));
        }
    }

    /**
     * Marks both caches as dirty.
     */
    final void refreshNow()
    {
        // Each mark may call reset(), so one refresh can reset the refresher twice.
        markEventsDirty();
        markLightsDirty();
    }

    /**
     * Set {@link Resettable} to call reset on when the cache experiences a connection change.
     */
    public final void setConnectionRefresher(final Resettable connectionRefresher)
    {
        // Replaces any previous refresher; null stops the resets.
        this.connectionRefresher = connectionRefresher;
    }
}
