/*
 * Singleton cache of page keys (EventKey) kept by the screen DAO, plus an in-memory list of
 * pending keys that are not yet stored. findById checks the database before the pending list,
 * createPending adds to that list and posts a save, and resolveId moves a pending key into the
 * database and returns its id. Saves are signalled through the FlagListener saver, either directly
 * or through the handler, whose messages clear the dirty flag. count() adds the pending list's
 * size to the stored count, which is refreshed only while dirty is false.
 */
package com.philips.lighting.hue.common.database.cache;

import android.content.Context;
import android.os.Handler;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.database.cache2.FlagListener;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseCache {
    //sets of positions keyed by index
    public Map sets;
    //handle async saving
    public Handler handler;
    /**
     * Items per page: SlotAllocator looks for free positions below it.
     */
    public int index;
    /**
     * Application context from getInstance, passed to CallableRunner and ViewUtils.
     */
    public Context context;
    //saving listener
    public FlagListener saver;
    //singleton instance
    private static DatabaseCache instance;
    //cached count in memory
    private int cachedCount;
    //set while an asynchronous save is pending
    volatile boolean dirty;
    //keys not yet stored in the database
    private List pending;

    /**
     * saver starts as FlagListener.NO_OP, so save() signals nothing until another listener is
     * assigned.
     */
    private DatabaseCache(Context context) {
        this.context = context;
        this.sets = new HashMap();
        this.cachedCount = 0;
        this.saver = FlagListener.NO_OP;
        this.dirty = false;
        this.pending = new LinkedList();
    }

    /**
     * The first call creates the instance with the application context; later calls return that
     * instance and ignore their argument.
     */
    public static DatabaseCache getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseCache(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Drops every pending key without storing it, then saves in non-write mode if the empty-page
     * cleanup reported a change or if there were pending keys. trySave() is on the left of the ||,
     * so the cleanup runs even when needToSave is already true.
     */
    public final void flush() {
        boolean needToSave = !pending.isEmpty();
        pending.clear();

        if (trySave() || needToSave) {
            save(false);
        }
    }

    /**
     * true comes from CacheSaveHandler and CacheSaveRunnable, false from flush().
     */
    public final void save(boolean writeMode) {
        saver.onFlagChanged(writeMode);
    }

    /**
     * Runs CheckAndSaveCallable in a device session and unboxes its Boolean result.
     */
    public final boolean trySave() {
        boolean result = (Boolean) new CallableRunner(context)
                .runWithDeviceSession(new CheckAndSaveCallable(this));
        return result;
    }

    /** Moves the keys so that their indices form a gap-free sequence starting at 0. */
    public static void compactIndices() {

        // Maps page number to key, then for each slot 0..n-1 with no key, moves down the key with
        // the next higher page number and saves it. Example: pages {0, 2, 5}. Slot 0 stays. Slot 1
        // takes the key from 2, and slot 2 takes the key from 5, giving {0, 1, 2} with two saves.
        List<EventKey> keys = HueServiceManager.getInstance().getDataRepository().getScreenDao().findAllForCurrentConfig();
        Map<Integer, EventKey> keyMap = new HashMap<Integer, EventKey>();
        for (EventKey k : keys) {
            keyMap.put(k.pageNumber, k);
        }

        int index;
        for (index = 0; index < keys.size(); index++) {
            int target = index;
            while (!keyMap.containsKey(target)) {
                target++;
            }

            if (target != index) //not in the right spot, need to relocate
            {
                keyMap.get(target).pageNumber = index;
                HueServiceManager.getInstance().getDataRepository()
                        .save(keyMap.get(target));
                EventKey key = keyMap.get(target);
                // The map is updated so that later slots see the moved key at its new number.
                keyMap.remove(target);
                keyMap.put(index, key);
            }
        }
    }

    /**
     * Removes the position from the set registered under id. Nothing happens if no set is
     * registered under that id.
     */
    public final void removeFromSet(int id, int index) {
        Set set = (Set)sets.get(id);
        if (set != null)
            set.remove(index);
    }

    /**
     * Returns null when create is false and neither the database nor the pending list has the id.
     */
    public final EventKey getOrCreateById(int id, boolean create) {
        EventKey result = (EventKey)new CallableRunner(context)
                .runWithDeviceSession(new CacheLookupCallable(this, id, create));
        return result;
    }

    /**
     * Stored keys win. The pending list is searched only when the DAO finds nothing, and the first
     * pending key with a matching page number is returned.
     */
    public final EventKey findById(int id) {
        
        EventKey key = HueServiceManager.getInstance().getDataRepository().getScreenDao()
                .findByPageNumber(id);

        if (key == null) {
            for (EventKey k : (List<EventKey>)this.pending) {
                if (k.pageNumber.equals(Integer.valueOf(id)))
                    return k;
            }
        }

        return key;
    }

    public final EventKey createPending(int id) {

        // The null id marks the key as unstored; the name comes from ViewUtils for this page
        // number.
        EventKey key = new EventKey(
                null,
                ViewUtils.getSceneName(id, context, true),
                Integer.valueOf(id));

        // No duplicate check: calling this twice for one id adds two pending entries.
        this.pending.add(key);

        MainThreadHelper.post(new CacheSaveRunnable(this));

        return key;
    }

    /**
     * The stored count is re-read only when the service is initialized and no handler save is
     * pending; otherwise the last cached value is reused. Example: 5 stored keys and 2 pending
     * keys give 7.
     */
    public final synchronized int count() {
        if (HueServiceManager.getInstance().isInitialized()
                && !dirty) {
            cachedCount = (int)DatabaseManager.getInstance().getScreenDao().countForCurrentConfig();
        }

        int result = cachedCount + pending.size();
        
        return result;

    }

    /**
     * A null pair is ignored; otherwise the new index is saved straight away.
     */
    public static void setIndex(SchedulePair pair, int index) {

        if (pair != null) {
            pair.index = index;
            persist(pair);
        }
    }

    private static void persist(SchedulePair pair) {
        HueServiceManager.getInstance().getDataRepository().save(pair);
    }

    /**
     * Returns null before the service is initialized. The key is looked up in the database only,
     * never in the pending list.
     */
    public static LightCollection findByIndex(int id, int index) {
        
        if (!HueServiceManager.getInstance().isInitialized())
            return null;

        EventKey k = HueServiceManager.getInstance().getDataRepository().getScreenDao()
                .findByPageNumber(id);
        
        LightCollection result = findDataFor(k, index);
        return result;
    }

    /**
     * The repository maps the key and index to an item id. The item is loaded, and null is
     * returned when it is missing or marked deleted.
     */
    public static LightCollection findDataFor(EventKey key, int index) {
        
        if (!HueServiceManager.getInstance().isInitialized())
            return null;

        Long dataId = HueServiceManager.getInstance().getDataRepository()
                .getItemIdForScreen(key, index);

        LightCollection data = HueServiceManager
                .getInstance().loadById(dataId.longValue(),
                        LightCollection.class);

        if (data == null || data.isMarkedDeleted()) {
            return null;
        }
        return data;
    }

    /**
     * A key without an id is taken off the pending list and saved, and the DAO's returned id is
     * used. A key that already has an id is returned as is, with no save. Callers store the result
     * back into key.id.
     */
    public final long resolveId(EventKey key) {
        long id;
        if (key.id == null) {
            pending.remove(key);
            id = HueServiceManager.getInstance().getDataRepository().getScreenDao()
                    .save(key);
        } else {
            id = key.id;
        }

        return id;
    }

    /**
     * Finds the item at (screenId, dataIndex), makes sure the key for name is stored, and points
     * the item's schedule pair at it. icon is used as the pair's index. Nothing changes when no
     * item is found.
     */
    public final void updateEntry(int screenId, int dataIndex, int name,
            int icon) {
        LightCollection data = findByIndex(screenId, dataIndex);

        if (data != null) {
            EventKey key = findById(name);
            key.id = Long.valueOf(resolveId(key));

            SchedulePair pair = data.getSchedulePair();
            pair.setState(key);
            pair.index = icon;
            pair.stateId = key.id;

            persist(pair);
        }
    }

    /**
     * Scans every item from the service manager and keeps each LightCollection whose schedule
     * pair's state key has page number id. The result is an empty list when there are no matches.
     */
    public static List listByGroup(int id) {

        List result = new LinkedList();

        for (HueItem base : HueServiceManager.getInstance().getItems()) {
            if ((base instanceof LightCollection)) {
                LightCollection data = (LightCollection)base;
                SchedulePair pair = data.getSchedulePair();

                if (pair != null && pair.state != null
                        && pair.state.pageNumber.intValue() == id) {
                    result.add(data);
                }
            }
        }

        return result;
    }

    public static int indexOf(long id) {
        return HueServiceManager.getInstance().getDataRepository()
                .getScreenIndex(Long.valueOf(id));
    }

    /**
     * Returns -1 when the item is missing or has no schedule pair.
     */
    public static int indexOfData(long id) {
        LightCollection data = HueServiceManager
                .getInstance().loadById(id, LightCollection.class);

        return data != null && data.getSchedulePair() != null ? data.getSchedulePair().index.intValue() : -1;
    }

    /**
     * ids[0] is the page id and ids[1] the position; the array needs at least two elements. The
     * return value tells whether a new key had to be stored for ids[0].
     */
    public final synchronized boolean saveWithIndices(LightCollection data,
            int[] ids) {
        boolean updated = false;
        SchedulePair pair = new SchedulePair();

        if (pair.stateId == null) {
            // Creates a pending key when none exists, so key is never null here.
            EventKey key = getOrCreateById(ids[0], true);

            if (key.id == null) {
                updated = true;
            }

            if (updated) {
                if (key.id != null && key.id != -1L) {
                    HueServiceManager.getInstance().getDataRepository()
                            .getScreenDao().save(key);
                } else {
                    key.id = Long.valueOf(resolveId(key));
                }
            }

            pair.setState(key);
        }

        // The position is set on the pair and saved with the item, then removed from the set for
        // ids[0].
        pair.index = ids[1];

        ColorUtils.persistItem(data, pair);

        removeFromSet(ids[0], ids[1]);

        // dirty is set before the message is sent, so count() stops re-reading the database until
        // the handler clears it.
        if (updated && handler != null) {
            dirty = true;
            handler.sendEmptyMessage(1);
        }

        return updated;
    }

    /**
     * Saves the key through the DAO, stores the returned id, and schedules a handler save if a
     * handler is set.
     */
    public final synchronized void saveItem(EventKey key) {
        key.id = Long.valueOf(DatabaseManager.getInstance().getScreenDao()
                .save(key));

        if (handler != null) {
            dirty = true;
            handler.sendEmptyMessage(1);
        }
    }
}
