/*
 * Supplies the dashboard's page and slot data. Page count and page titles come from the
 * DatabaseCache. Slot counts and scene presence come from DAOs reached through HueServiceManager's
 * data repository. Tile views are built new, or redrawn onto an existing view, from the
 * LightCollection found for a page and slot. Both getSlotView and bindSlot get the page key
 * through loadCachedPage, which keeps the last EventKey and reloads it only when the page or the
 * stored timestamp changes.
 */
package com.philips.lighting.hue.views.dashboard;

import android.content.Context;
import android.view.View;

import com.philips.lighting.hue.actions.TileDrawer;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.tiles.TileFactory;

public class CachedPageAdapter implements PageAdapter {

    private final static String TAG = CachedPageAdapter.class.getSimpleName();

    private final DatabaseCache database;
    private final Context context;
    /**
     * Last page key returned by loadCachedPage. It is null until the first lookup and is
     * overwritten, possibly with null, whenever a reload happens.
     */
    private EventKey cachedPage;

    public CachedPageAdapter(final DatabaseCache db, final Context context) {
        this.database = db;
        this.context = context;
    }

    @Override
    public int getPageCount() {
        return database.count();
    }

    @Override
    public int getSlotCount(final int idx) {
        int count = HueServiceManager.getInstance().getDataRepository().getScreenDao().countPositionsOnPage(idx);
        return count;
    }

    @Override
    public NamedItem getPage(final int idx, final boolean isLocal) {
        EventKey groupName = database.getOrCreateById(idx, isLocal);
        // A null key from the cache still yields a GroupItem, built from the index alone.
        return groupName != null ? new GroupItem(groupName) : new GroupItem(idx);
    }

    @Override
    public View getSlotView(final int pageIndex, final int slotIndex, final boolean freezeSelection) {
        // Returns null when no scene is stored at this slot, so callers of getSlotView must accept
        // a null view.
        LightCollection db = database.findDataFor(loadCachedPage(pageIndex), slotIndex);
        View activeRoot = null;
        if (db != null) {
            activeRoot = TileFactory.getInstance(context.getApplicationContext()).createSceneView(db, freezeSelection);
        }
        return activeRoot;
    }

    @Override
    public boolean hasSceneAt(final int pageIndex, final int slotIndex) {
        return HueServiceManager.getInstance().getDataRepository().getSceneRefDao().hasPositionOnPage(slotIndex, pageIndex);
    }

    private EventKey loadCachedPage(final int pageIndex) {
        ConnectionListeners listeners = ConnectionListeners.getInstance();
        long timeStamp = listeners.lastLocalTime;
        // A reload happens when nothing is cached, when the page differs, or when the cached key's
        // appConfigId no longer equals lastLocalTime. For example, after page 2 is cached, asking
        // for page 3 reloads, while asking for page 2 again with the same time reuses it.
        if (cachedPage == null || cachedPage.pageNumber != pageIndex || cachedPage.appConfigId != timeStamp) {
            DatabaseManager manager = DatabaseManager.getInstance();
            cachedPage = manager.getScreenDao().findByPageNumber(pageIndex);
            ViewUtils.noOpD();
        }
        return cachedPage;
    }

    @Override
    public void bindSlot(View background, final int pageIndex, final int slotIndex, boolean freezeSelection) {
        LightCollection light = database.findDataFor(loadCachedPage(pageIndex), slotIndex);
        // Both the data and the target view must be present; otherwise the view keeps whatever it
        // showed before.
        if (light != null && background != null) {
            TileDrawer drawer = new TileDrawer(background, context, light, freezeSelection);
            drawer.draw();
        }
    }

}
