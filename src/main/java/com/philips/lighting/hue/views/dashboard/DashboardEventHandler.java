/*
 * Translates dashboard gestures and page events into calls on a DashboardHost and changes to the
 * scene DatabaseCache. On a release, a tap places and recalls the scene, while a finished drag
 * opens the scene's action sheet. Swaps and moves rewrite stored positions. A page index change
 * rebuilds groups for the active bridge and drops empty pages. onDetached clears the host
 * reference, and every host-using callback dereferences it without a check, so those callbacks
 * depend on arriving before onDetached.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.support.GroupBuilder;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class DashboardEventHandler implements DashboardListener {

    private DatabaseCache database;
    private DashboardHost dashboard;

    public DashboardEventHandler(final DatabaseCache sceneDatabase, final DashboardHost parent) {
        this.database = sceneDatabase;
        this.dashboard = parent;
    }

    @Override
    public void onDragStarted() {
        dashboard.notifyChanged();
    }

    @Override
    public void onDragEnded() {
        dashboard.setEditable(false);
    }

    @Override
    public void onScrollStopped() {
        dashboard.reloadData();
    }

    @Override
    public void onPageChanged(final int idx) {
        ViewUtils.noOpE();
        dashboard.selectPage(idx);
        dashboard.reloadData();
    }

    @Override
    public void onPageRefreshRequested() {
        // Passes the current page count, so with 3 pages createPending receives 3.
        database.createPending(database.count());
    }

    @Override
    public void onItemClicked(final View v) {

    }

    @Override
    public void onScrollingEnabled() {
        ViewUtils.noOpE();
        dashboard.getDashboardView().setScrollable(true);
        dashboard.getLockState().stopEditing();
    }

    @Override
    public void onItemReleased(final View item, final int group, final int slot, final boolean isDrag, final boolean isCancel) {
        // With isCancel true this call starts editing on the lock state. The matching call at the
        // end stops editing only when isCancel is false, so a cancelled release leaves editing
        // started.
        updateScrollLock(isCancel, true);
        // A tap (neither drag nor cancel) places the view and sets the slot. A drag on a scene
        // that is not ALL_OFF opens the action sheet. A cancelled release skips both.
        if (isDrag || isCancel) {
            if (isDrag) {
                LightCollection sc = database.findByIndex(group, slot);
                // An empty slot (sc null) passes the ALL_OFF test, so showFragment is still called
                // and repeats its own lookup.
                if (!(sc != null && SceneType.ALL_OFF.equals(sc.getType())) && !isCancel) {
                    dashboard.showFragment(dashboard.getLockState(), group, slot);
                }
            }
        } else {
            dashboard.placeView(item, group, slot);
            dashboard.setSlot(group, slot);
        }
        // Scrolling is turned back on unless the release was cancelled.
        dashboard.getDashboardView().setScrollable(!isCancel);
        updateScrollLock(isCancel, false);
    }

    private void updateScrollLock(final boolean lock, final boolean editing) {
        if (lock && editing) {
            dashboard.getLockState().startEditing();
        } else if (!lock && !editing) {
            dashboard.getLockState().stopEditing();
        }
    }

    @Override
    public void onItemsSwapped(final View first, final View second, final int pageIdx, final int posOne, final int posTwo) {
        ViewUtils.noOpE();
        final LightCollection scene = database.findByIndex(pageIdx, posOne);
        final LightCollection sceneTwo = database.findByIndex(pageIdx, posTwo);
        // Either slot may be empty, in which case a null schedule pair is passed on to setIndex.
        SchedulePair sp = null != scene ? scene.getSchedulePair() : null;
        SchedulePair sp2 = null != sceneTwo ? sceneTwo.getSchedulePair() : null;

        // Each pair is written to the other's position. For example, with positions 1 and 4, the
        // pair from slot 1 gets index 4 and the pair from slot 4 gets index 1.
        database.setIndex(sp, posTwo);
        database.setIndex(sp2, posOne);
    }

    @Override
    public void onItemMoved(final View v, final int prevGroup, final int prevLoc, final int newGroup, final int newPos) {
        ViewUtils.noOpE();
        database.updateEntry(prevGroup, prevLoc, newGroup, newPos);
    }

    @Override
    public void onPageIndexChanged(int position) {
        // The new index is stored on the cache before groups are rebuilt from the cache's context
        // for that position.
        database.index = position;
        Bridge br = LightCacheManager.getInstance().getActiveBridge();
        new GroupBuilder(database.context, position).rebuildGroups(br);
        // Pages left without items after the rebuild are deleted from the repository.
        HueServiceManager.getInstance().getDataRepository().deleteEmptyPages();
    }

    @Override
    public void onPageFocus() {

    }

    @Override
    public void onPageBlur() {

    }

    @Override
    public void onDetached() {
        dashboard = null;
    }

}
