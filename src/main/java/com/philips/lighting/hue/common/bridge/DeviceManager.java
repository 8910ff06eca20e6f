package com.philips.lighting.hue.common.bridge;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners2.LightsListener;
import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;
import com.philips.lighting.hue.common.callback.BooleanListener;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.device.state.DeviceHandler;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Device;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightComparator;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.schedule.DeviceType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.views.settings.LightSearchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device manager is responsible for listing and keeping track of all lights and devices which are available in the application.
 */
public class DeviceManager {
    private static final String TAG = DeviceManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads.
     */
    private static DeviceManager instance = new DeviceManager();

    /**
     * Iterators work on a snapshot, so the set and add calls made while looping below cannot throw
     * ConcurrentModificationException. getDevices hands out this same list.
     */
    private List devices = new CopyOnWriteArrayList();

    private LightComparator comparator = new LightComparator();

    /**
     * Defaults to NO_OP, and setUpdateMode ignores null, so onChanged can always be called without
     * a null check.
     */
    private BooleanListener updateMode = BooleanListener.NO_OP;

    private final LightStateListenerAdapter bridgeListener = new LightListener(this);

    private final GroupListener sdkListener = new LightCollectionListener(this);

    private Bridge lastBridge;

    private DeviceManager() {
    }

    /**
     * Obtain the shared instance of the device manager.
     *
     * @return the device manager instance
     */
    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * Returns the listener that triggers a device update.
     *
     * @return the bridge listener
     */
    public final LightsListener getBridgeListener() {
        return bridgeListener;
    }

    /**
     * Returns the listener that triggers a device update.
     *
     * @return the sdk listener
     */
    public final GroupListener getSdkListener() {
        return sdkListener;
    }

    /**
     * Return a list of known devices, loading them if necessary.
     *
     * @return the list of known devices, or an empty list if the database is not ready
     */
    public final synchronized List getDevices() {
        // The bridge check runs before the readiness check, so a bridge switch clears devices even
        // while the database is not ready.
        resetIfBridgeChanged();

        if (!DatabaseManager.getInstance().isReady()) {
            // A fresh list on every call, so adding to it does not affect this manager.
            return new LinkedList();
        }

        loadDevices();

        return devices;
    }

    /**
     * Attempt to sync with the current bridge object.
     */
    public final synchronized void syncBridge() {
        resetIfBridgeChanged();
    }

    /**
     * Set the listener notified when the device list has been updated.
     *
     * @param uiUpdateMode the new listener to use, ignored if <code>null</code>
     */
    public final void setUpdateMode(final BooleanListener uiUpdateMode) {
        if (uiUpdateMode != null) {
            this.updateMode = uiUpdateMode;
        }
    }

    /**
     * Ensure devices are loaded into the device list.
     */
    private void loadDevices() {
        // There are three cases: an existing list is only relinked; an empty list is seeded from
        // the database and then updated; otherwise devices are rebuilt from the repository, and
        // each one is stored through newDevice.
        if (devices.size() > 0) {
            // We already have devices, just make sure they're linked properly.
            linkLightStates(devices);

        } else if (devices.size() == 0 && DatabaseManager.getInstance().getDevicesForActiveBridge().size() > 0) {
            // Try to load from database...
            devices.addAll(DatabaseManager.getInstance().getDevicesForActiveBridge());
            linkLightStates(devices);

            // maybeNew is true, so no new-lights notification is raised; the stored list may
            // simply lag behind the cache.
            updateDevices(HueServiceManager.getContext(), true);
        } else {
            // Recreate from collection of lights.
            devices.clear();
            List lights = BridgeDataRepository.getInstance().getAllSensorsAndGroups();
            sortDevices(lights);

            Iterator iLights = lights.iterator();
            while (iLights.hasNext()) {
                Light light = (Light) iLights.next();
                DeviceType category = toDeviceType(light);
                Device device = buildDevice(light, category);
                devices.add(device);
            }
        }
    }

    private void sortDevices(final List devices) {
    	Collections.sort(devices, comparator);
    }

    /**
     * Translate from component type to device type.
     *
     * @param light the light/sensor
     *
     * @return the device type
     */
    private static DeviceType toDeviceType(final Light light) {
    	DeviceType category = DeviceType.LIGHT;
    	LightKind kind = light.getLightKind();
    	// A null kind makes this enum switch throw NullPointerException. Every kind except
    	// MULTI_LIGHT_SOURCE, including NORMAL_LIGHT, becomes LIGHT.
    	switch (kind) {
    	case MULTI_LIGHT_SOURCE:
            category = DeviceType.MULTILIGHT_SOURCE;
    		break;
		default:
			category = DeviceType.LIGHT;
    	}

        return category;
	}

    /**
     * Build a device object given a light and any derived values.
     *
     * @param light the hue item data for this device
     * @param category the type of the device
     *
     * @return the newly created device
     */
    private Device buildDevice(final Light light, final DeviceType category) {
        // Null or negative sequence numbers are resolved through the database; zero is kept as is.
        if (light.getSequenceNumber() == null || light.getSequenceNumber() < 0) {
            light.setSequenceNumber(DatabaseManager.getLightId(light));
        }

        int order = parseOrder(light);

        // newDevice persists the device before it is linked to its light.
        Device device = newDevice(order, light.getSequenceNumber(), category, light.getGroupId());
        device.setState(light);

        return device;
    }

    /**
     * Iterate through devices, ensuring they are up to date with current known bridge data.
     *
     * @param context the context used to check whether a light search is running
     * @param maybeNew <code>true</code> if the caller thinks any light is possibly new, else <code>false</code>
     */
    synchronized void updateDevices(Context context, boolean maybeNew) {
        ViewUtils.noOpD();
        // Nothing happens without a context, during a light search, or while the list is empty;
        // the first population has to come from getDevices.
        if (context != null && !LightSearchManager.getInstance(context).isSearchingLights()) {

            if (devices.size() > 0) {

                List lights = LightCacheManager.getInstance().getCachedLights();

                // At most one notification is raised per call, and only when the caller did not
                // expect new lights.
                if (!maybeNew) {
                    Map map = indexDevicesByIdentifier();
                    Iterator itemIterator = lights.iterator();

                    while (itemIterator.hasNext()) {
                        Light item = (Light) itemIterator.next();
                        if (!map.containsKey(item.getUniqueId())) {
                            NotificationFacade.show(NotificationType.SBM_NEW_LIGHTS_FOUND);
                            break;
                        }
                    }
                }
                // Make sure items are linked properly.
                linkLightStates(devices);

                Map map = indexDevicesByIdentifier();

                sortDevices(lights);

                Map itemIndex = new HashMap();
                Iterator iItems = lights.iterator();
                while (iItems.hasNext()) {
                    HueItem item = (HueItem) iItems.next();
                    itemIndex.put(ColorUtils.getDisplayName(item), item);
                }

                boolean changed = false;

                Iterator iLights = lights.iterator();
                while (iLights.hasNext()) {
                    Light light = (Light) iLights.next();

                    String identifier = ColorUtils.getDisplayName(light);
                    boolean deviceKnown = map.containsKey(identifier);

                    if (!deviceKnown) {
                        DeviceType category = DeviceType.LIGHT;
                        // The category comes from the runtime type here, while toDeviceType
                        // decides by getLightKind.
                        if (light instanceof MultiLightSource) {
                            category = DeviceType.MULTILIGHT_SOURCE;
                        }
                        Device device = buildDevice(light, category);
                        devices.add(device);

                        changed = true;
                    }
                }

                // Devices whose item is no longer cached are kept, not removed: they become NONE
                // and unlinked. linkLightStates skips NONE, so they stay unlinked.
                Iterator iDevices = devices.iterator();
                while (iDevices.hasNext()) {
                    Device device = (Device) iDevices.next();

                    if (!itemIndex.containsKey(ColorUtils.getDisplayName(device.getState()))) {
                        changed = true;
                        device.setCategory(DeviceType.NONE);
                        device.setState(null);
                    }

                }

                // Any addition or unlinking reports false; otherwise the caller's maybeNew is
                // passed through.
                if (changed) {
                    ViewUtils.noOpD();
                    updateMode.onChanged(false);
                } else {
                    updateMode.onChanged(maybeNew);
                    ViewUtils.noOpD();
                }
            }
        } else {
            ViewUtils.noOpD();
        }
    }

    /**
     * Map the unique identifiers of linked items to their devices.
     *
     * @return the map of known devices
     */
    private Map indexDevicesByIdentifier() {
        // Unlinked devices are skipped. On a duplicate identifier the later device wins.
        Map map = new HashMap();
        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();
            BaseItem item = device.getState();
            if (item != null) {
                map.put(ColorUtils.getDisplayName(item), device);
            }
        }

        return map;
    }

    /**
     * Given a set of devices, ensure they are linked with an appropriate light.
     *
     * @param devices the devices to check for links
     */
    private static void linkLightStates(List devices) {
        // Every cached light has its sequence number reassigned from the database here, unlike
        // buildDevice, which only fills null or negative values. Devices then find their light by
        // parent id; if two lights share a number, the later one wins.
        Map lightIndex = new HashMap();
        List lights = LightCacheManager.getInstance().getCachedLights();
        Iterator iLights = lights.iterator();
        while (iLights.hasNext()) {
            Light light = (Light) iLights.next();
            light.setSequenceNumber(DatabaseManager.getLightId(light));
            lightIndex.put(light.getSequenceNumber(), light);
        }

        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();

            Light light = (Light) lightIndex.get(device.getParentId());

            DeviceType category = device.getCategory();
            switch (category) {
                case LIGHT:
                    // LIGHT devices link only to normal lights. MULTILIGHT_SOURCE needs both the
                    // runtime type and the kind to match. Other categories are left untouched.
                    if (light != null && light.getLightKind() == LightKind.NORMAL_LIGHT) {
                        device.setState((BaseItem) light);
                    } else {
                        device.setState(null);
                    }
                    break;

                case MULTILIGHT_SOURCE:
                    if (light instanceof MultiLightSource && light.getLightKind() == LightKind.MULTI_LIGHT_SOURCE) {
                        device.setState((BaseItem) light);
                    } else {
                        device.setState(null);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Utility method to drop out of date presence of lights if the bridge has changed.
     */
    private void resetIfBridgeChanged() {
        Bridge currentBridge = LightCacheManager.getInstance().getActiveBridge();
        // A placeholder bridge never clears the list, so a transient placeholder keeps the current
        // devices.
        if (lastBridge != null && currentBridge.isNotPlaceholder() && !lastBridge.equals(currentBridge)) {
            devices.clear();
            lastBridge = currentBridge;
        } else if (lastBridge == null && currentBridge != null && currentBridge.isNotPlaceholder()) {
            lastBridge = currentBridge;
        }
    }

    /**
     * Replace each linked device with the one produced by its item's handler.
     */
    public final synchronized void reloadDeviceStates() {
        // Iteration uses a snapshot, so replacing entries does not disturb the loop. Unlinked
        // devices are left as they are.
        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();
            if (device.getState() != null) {
                DeviceHandler handler = device.getState().getCategory();
                Device newDevice = handler.syncDevice(device);
                devices.set(devices.indexOf(device), newDevice);
            }
        }
    }

    /**
     * Modify the list of devices, moving the given light position to the new position.
     *
     * @param oldValue the index of the light to move, counted over devices with a linked item only
     * @param newValue the new index in which to place the light
     */
    public final synchronized void changeLightPositions(final int oldValue, final int newValue) {
        ViewUtils.noOpD();

        int[] positions = findSparePositions(oldValue, newValue);

        // If either position cannot be mapped, nothing moves, but the renumbering below still
        // runs.
        if (positions[0] == -1 || positions[1] == -1) {
            ViewUtils.noOpD();
        } else {
            ViewUtils.noOpD();
            ListUtils.moveItem(devices, positions[0], positions[1]);
        }

        // Linked devices are renumbered 1..n in list order and saved, even when no move happened.
        // For example, [A, X, B] with X unlinked gives A=1, B=2; X keeps its kind.
        int index = 0;
        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();
            if (device.getState() != null) {
                device.setKind(++index);

                DatabaseManager.getInstance().save(device);
            }
        }
    }

    /**
     * Convert positions counted over devices with a linked item into indices in the device list.
     * The returned two-element array in the order: oldValue, newValue, with values of -1 if a value could not be matched.
     *
     * @param oldValue the index of the source device to move
     * @param newValue the index of the destination to which the device should be moved
     *
     * @return the int[] with old and new indices set relative to absolute positions
     */
    private int[] findSparePositions(final int oldValue, final int newValue) {
        int[] positions = new int[] {-1, -1};

        // Counting starts at -1 so the first linked device is position 0. For example, with [X, A,
        // B] and X unlinked, oldValue 0 maps to index 1 and newValue 1 maps to index 2. An
        // out-of-range value stays -1.
        int index = -1;
        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();
            if (device.getState() == null) {
                continue;
            }

            index++;

            if (index == oldValue) {
                positions[0] = devices.indexOf(device);
            }

            if (index == newValue) {
                positions[1] = devices.indexOf(device);
            }
        }

        return positions;
    }

    /**
     * Update the linked device with a given state, then repack device orders, based on their individual kind.
     *
     * @param state the state to link into the new device
     * @param replace the placeholder device to replace
     */
    private void addOrUpdateDevice(BaseItem state, Device replace) {
        boolean newDevice = (replace == null);

        Light newLight = null;
        if (state != null && state instanceof Light) {

            Light light = (Light) state;

            // A multi-light source is swapped for the matching source light of its scene when one
            // is found.
            if (state instanceof MultiLightSource) {
                MultiLight scene = BridgeDataRepository.getInstance().findScene(((MultiLightSource) state).parseLightNumber());
                if (scene != null) {
                    Light source = scene.findLightSource(((MultiLightSource) state).getUniqueId());
                    if (source != null) {
                        light = source;
                    }
                }
            }

            if (light.getSequenceNumber() == null || light.getSequenceNumber() < 0) {
                light.setSequenceNumber(DatabaseManager.getLightId(light));
            }

            // Zero is rejected here although buildDevice accepts it. A null or non-Light state
            // also leaves the list untouched.
            if (light.getSequenceNumber() == null || light.getSequenceNumber() <= 0) {
                // Skip items without a positive sequence number.
                return;
            }

            newLight = light;
        }

        if (newLight == null) {
            return;
        }

        ViewUtils.noOpD();

        int newOrder = parseOrder(newLight);
        ViewUtils.noOpD();

        if (replace == null) {
            replace = newDevice(newOrder, newLight.getSequenceNumber(), toDeviceType(newLight), newLight.getGroupId());
        } else {
            // An existing device takes the new order and is stored again; a new one is stored by
            // newDevice.
            replace.setKind(newOrder);

            DatabaseManager.getInstance().getDeviceDao().save(replace);
        }

        replace.setState(newLight);
        if (newDevice) {
            devices.add(replace);
        }

        // The list is sorted by kind on a copy, then written back. The sort is stable, so equal
        // kinds keep their previous relative order.
        List materializedDevices = new ArrayList(devices);

        Collections.sort(materializedDevices, new DevicePositionComparator(this));

        devices.clear();
        devices.addAll(materializedDevices);
    }

    /**
     * Parse the ID of the device, to obtain its ordinal ("ID2").
     *
     * @param light the light from which ordinal will be obtained
     *
     * @return the parsed order, or the next number in device list
     */
    private int parseOrder(final Light light) {
        int newOrder;
        try {
            String identifier = light.getId2();
            // Integer.valueOf throws for null or non-numeric text. For example, "7" gives 7, while
            // "abc" with 4 devices gives 4.
            newOrder = Integer.valueOf(identifier).intValue();

            ViewUtils.noOpD();
        } catch (Exception e) {
            ViewUtils.noOpA();
            // just use the next number in the list
            newOrder = devices.size();
        }
        return newOrder;
    }

    /**
     * Add a new device record associated with the given state.
     *
     * @param state the state to form the basis of the device
     */
    public final synchronized void addDevice(final BaseItem state) {
        addOrUpdateDevice(state, null);
    }

    /**
     * Replace a placeholder with a live device instance, given an updated state.
     *
     * @param state the state for which a device is required
     * @param replace the device to replace (with the given state)
     */
    public final synchronized void addDeviceWithReplacement(final BaseItem state, final Device replace) {
        addOrUpdateDevice(state, replace);
        // Only the replacing path notifies the listener; addDevice does not.
        updateMode.onChanged(false);
    }

    /**
     * Create a new device object, and persist it to the database.
     *
     * @param order the position of the new device
     * @param identifier the lightIdentifier of the new device
     * @param category the category of the device (archetype or normal)
     * @param groupNumber the group identifier if appropriate to this device
     *
     * @return the newly created device
     */
    private static Device newDevice(final int order, final Long identifier, final DeviceType category,
            final Long groupNumber) {
        Device device = new Device(order, identifier, category, groupNumber);
        // The value returned by store becomes the device id, so the device is persisted even
        // before any caller adds it to the list.
        device.setSequenceNumber(DatabaseManager.getInstance().getDeviceDao().save(device));

        return device;
    }

    /**
     * Given a set of category types, produce a new map of known devices belonging to those categories.
     *
     * @param categories the set of categories which should be listed from known devices
     *
     * @return the map of known devices belonging to specified categories
     */
    public final Map mapDevicesOfTypes(final Set categories) {
        // Insertion order follows the device list. A repeated identifier keeps its first position
        // but takes the later item.
        Map map = new LinkedHashMap();
        Iterator iDevices = getDevices().iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();

            BaseItem item = device.getState();
            if (categories.contains(device.getCategory()) && item != null) {
                map.put(ColorUtils.getDisplayName(item), item);
            }
        }

        return map;
    }

    /**
     * Remove all devices.
     */
    public final synchronized void clearDevices() {
        devices.clear();
    }

    /**
     * Produce a list of hue items which can be matched against a provided list of lights.
     *
     * @param lights the list of lights against which to compare known devices
     *
     * @return the list of hue items matching between the two lists
     */
    public final synchronized List matchLights(final List lights) {
        // This local shadows the field. Each linked light device yields at most its first matching
        // light, so a light can appear twice if two devices share its identifier.
        List devices = getDevices();
        List matches = new LinkedList();
        Iterator iDevices = devices.iterator();
        while (iDevices.hasNext()) {
            Device device = (Device) iDevices.next();
            if (device.getState() == null) {
                continue;
            }

            BaseItem item = device.getState();
            if (item instanceof Light) {
                String identifier = ColorUtils.getDisplayName(item);
                Iterator iLights = lights.iterator();
                while (iLights.hasNext()) {
                    Light light = (Light) iLights.next();
                    if (identifier.equals(light.getUniqueId())) {
                        matches.add(light);
                        break;
                    }
                }
            }
        }

        return matches;
    }

}
