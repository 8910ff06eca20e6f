/*
 * ViewPager that shows dashboard pages as grids of slots and routes edit and drag events between
 * them. initPagesIfReady installs a DashboardPagerAdapter only once both an adapter is set and a
 * GridConfig has been computed from the first real size. An orientation change is flagged in
 * updateConfiguration and applied at the next onMeasure, where the grid's rows and columns are
 * swapped and every registered PageListener gets the new config. Page listeners, keyed by page
 * number, receive refresh, show, hide and item insert, remove and swap calls. The selected-slot
 * sets feed the occupancy checker given to each PageState.
 */
package com.philips.lighting.hue.views.dashboard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.PageIndicator;
import com.philips.lighting.hue.views.dashboard.grid.CellOccupancy;
import com.philips.lighting.hue.views.dashboard.grid.GridConfig;
import com.philips.lighting.hue.views.dashboard.grid.GridDragListener;
import com.philips.lighting.hue.views.dashboard.grid.LightTable;
import com.philips.lighting.hue.views.dashboard.grid.PageState;
import com.philips.lighting.hue.views.dashboard.page.PageListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DashboardPager extends ViewPager {
    /**
     * Page number to that page's PageListener; filled by registerPageListener and emptied by the
     * adapter's destroyItem and by release.
     */
    private Map pageListeners;
    /**
     * Page number to the Set of selected slot numbers, which isSlotSelected and therefore the
     * occupancy checker read.
     */
    private Map selectedSlots;
    /**
     * Wraps the listener set by setDashboardListener and adds pager-side effects; it starts on the
     * no-op delegate.
     */
    private DelegatingDashboardListener actionListener;
    private boolean scrollingEnabled;
    private boolean editing;
    /**
     * Set by updateConfiguration on an orientation change, then consumed and cleared by the next
     * onMeasure.
     */
    private boolean configChanged;
    private Configuration lastConfig;
    private Integer statusBarHeight;
    /**
     * Guards initPagesIfReady so the adapter is installed a single time.
     */
    private boolean adapterReady;
    DashboardPagerAdapter pagerAdapter;
    private PageAdapter dashboardAdapter;
    private FragmentManager fragmentManager;

    private final CellOccupancy occupancyChecker;
    /**
     * Set by release; PagerRefreshTask checks it before touching the adapter.
     */
    boolean detached;
    private GridDragListener dragManager;
    private PageIndicator pageIndicator;

    private int topTablePadding, bottomTablePadding, leftTablePadding, rightTablePadding;
    /**
     * Cached grid, null until getConfiguration computes it; onSizeChanged clears it on the first
     * real size.
     */
    private GridConfig gridConfig;

    public DashboardPager(Context context) {
        super(context);
        this.pageListeners = new HashMap();
        this.selectedSlots = new HashMap();
        this.actionListener = new PagerActionListener(this, (byte) 0);
        this.scrollingEnabled = true;
        this.configChanged = false;
        this.statusBarHeight = null;
        this.adapterReady = false;
        this.detached = false;
        this.occupancyChecker = new SlotOccupancyChecker(this);
        this.editing = false;
        // Copy of the starting configuration, the baseline for the first diff in
        // updateConfiguration.
        this.lastConfig = new Configuration(getSystemConfiguration());
        try {
            // Reflection swaps ViewPager's private scroller for one with a fixed 200 ms duration.
            // If the field cannot be found or set, a warning is logged and the default scroller
            // stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, new FixedDurationScroller(getContext(), new LinearInterpolator()));
        } catch (Exception e) {
            ViewUtils.logWarning();
        }
    }

    private Configuration getSystemConfiguration() {
        return getContext().getResources().getConfiguration();
    }

    /**
     * Only bottom padding is kept and the other three are zeroed. The values are used only when
     * getConfiguration recomputes the cached grid.
     */
    public final void setTablePadding(int bottomTablePadding) {
        this.leftTablePadding = (this.rightTablePadding = (this.topTablePadding = 0));
        this.bottomTablePadding = bottomTablePadding;
    }

    private void updatePageIndicator() {
        if ((this.pageIndicator != null) && (getAdapter() != null)) {
            int count = getAdapter().getCount();
            this.pageIndicator.setPageAmount(count);
            // The indicator is 1-based, so pager item 0 is shown as page 1.
            this.pageIndicator.setCurrentPage(getCurrentItem() + 1);
            this.pageIndicator.invalidate();
        }
    }

    public final void setSelectedSlots(int page, Set slots) {
        this.selectedSlots.put(page, slots);
    }

    /**
     * The page's set is created on first use.
     */
    public final void addSelectedSlot(int page, int slot) {
        Set slots = (Set) this.selectedSlots.get(page);
        if (slots == null) {
            slots = new HashSet(1);
            this.selectedSlots.put(page, slots);
        }
        slots.add(slot);
    }

    public final void removeSelectedSlot(int page, int slot) {
        Set slots = (Set) this.selectedSlots.get(page);
        if (slots != null) {
            slots.remove(slot);
        }
    }

    /**
     * A page with no set, or whose set lacks the slot, counts as not selected.
     */
    public final boolean isSlotSelected(int page, int slotNo) {
        return (this.selectedSlots.containsKey(page)) && (((Set) this.selectedSlots.get(page)).contains(slotNo));
    }

    /**
     * Each page state shares the current grid config and the occupancy checker, which answers
     * through isSlotSelected.
     */
    public final PageState createPage(int page) {
        return new PageState(this.dashboardAdapter, page, getConfiguration(), this.occupancyChecker);
    }

    public final void initialize(FragmentManager fragments, DashboardView actionListener) {
        this.fragmentManager = fragments;
        this.dragManager = new GridDragListener(actionListener, this);
    }

    public final void registerPageListener(Integer key, PageListener pageListener) {
        this.pageListeners.put(key, pageListener);
    }

    public final void unregisterPageListener(int key) {
        if (this.pageListeners.containsKey(key)) {
            this.pageListeners.remove(Integer.valueOf(key));
        }
    }

    /**
     * Computes the grid once and caches it. On phones the usable area is the measured size minus
     * the table paddings. On tablets, in portrait with display 800x1280, pager 800x1180 and bottom
     * padding 60: deltaW is 0 and deltaH is 100, so the width becomes 800-100-60=640 and the
     * height 1180-0-60=1120. Before the first layout the measured size is 0, which is why
     * onSizeChanged clears the cache.
     */
    public final GridConfig getConfiguration() {
        if (this.gridConfig == null) {
            Point size;
            if (!ViewUtils.isTablet(getResources())) {
                size = new Point(getMeasuredWidth() - this.leftTablePadding - this.rightTablePadding, getMeasuredHeight() - this.topTablePadding - this.bottomTablePadding);
                ViewUtils.logDebug();
            } else {
                WindowManager vm = (WindowManager) getContext().getSystemService("window");
                int displayW = vm.getDefaultDisplay().getWidth();
                int displayH = vm.getDefaultDisplay().getHeight();
                int pagerW = getMeasuredWidth();
                int pagerH = getMeasuredHeight();
                int deltaW = displayW - pagerW;
                int deltaH = displayH - pagerH;

                // The display deltas are applied crosswise; the larger table padding sum is subtracted from both sides
                int effectiveW = pagerW - deltaH - (this.leftTablePadding + this.rightTablePadding > this.topTablePadding + this.bottomTablePadding ? this.leftTablePadding + this.rightTablePadding : this.topTablePadding + this.bottomTablePadding);
                int effectiveH = pagerH - deltaW - (this.leftTablePadding + this.rightTablePadding > this.topTablePadding + this.bottomTablePadding ? this.leftTablePadding + this.rightTablePadding : this.topTablePadding + this.bottomTablePadding);

                if (!isPortrait()) {
                    // In landscape the status bar allowance from getStatusBarHeight is added back
                    // to the height.
                    effectiveH += getStatusBarHeight().intValue();
                }
                size = new Point(effectiveW, effectiveH);
            }
            size.toString();
            ViewUtils.logDebug();

            // LightTable picks rows, columns and cell size for this pixel size, and
            // normalizeGridConfig then orients the result.
            this.gridConfig = LightTable.configForSize(size.x, size.y, getContext());
            normalizeGridConfig();
        }

        return this.gridConfig;
    }

    private boolean isPortrait() {
        int newOrientation = getContext().getResources().getConfiguration().orientation;
        return newOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An orientation change only re-orients an existing grid on tablets. The cached size is
        // not recomputed; rows and columns are swapped and each page listener is told.
        if (this.configChanged) {
            this.configChanged = false;
            if ((this.gridConfig != null) && (ViewUtils.isTablet(getResources()))) {
                normalizeGridConfig();

                Iterator pageIter = this.pageListeners.keySet().iterator();
                while (pageIter.hasNext()) {
                    Integer page = (Integer) pageIter.next();
                    ((PageListener) this.pageListeners.get(page)).onConfigurationChanged(getConfiguration());
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the visible count and cell size, and passes the larger of rows and columns first in
     * portrait and the smaller first in landscape. A 3x5 grid becomes (5,3) in portrait and (3,5)
     * in landscape.
     */
    private void normalizeGridConfig() {
        int rows = this.gridConfig.rows;
        int cols = this.gridConfig.columns;
        int viewsPerPage = this.gridConfig.maxVisible;
        int slotDim = this.gridConfig.cellSize;
        if (isPortrait()) {
            this.gridConfig = new GridConfig(Math.max(rows, cols), Math.min(rows, cols), viewsPerPage, slotDim);
        } else {
            this.gridConfig = new GridConfig(Math.min(rows, cols), Math.max(rows, cols), viewsPerPage, slotDim);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable savedState) {
        // Any failure while restoring ViewPager state is logged and swallowed instead of
        // propagating.
        try {
            super.onRestoreInstanceState(savedState);
        } catch (Throwable t) {
            t.getMessage();
            ViewUtils.logError();
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        updateConfiguration(newConfig);
    }

    /**
     * diff is a bit mask of changed fields, and only the orientation bit sets the flag. lastConfig
     * is replaced every time so the next diff compares against this configuration.
     */
    public final void updateConfiguration(Configuration newConfig) {
        int diff = this.lastConfig.diff(newConfig);
        int dominantChange = ActivityInfo.CONFIG_ORIENTATION;
        if ((diff & dominantChange) == dominantChange) {
            this.configChanged = true;
        }
        this.lastConfig = new Configuration(newConfig);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, growing from 0x0, rebuilds the grid; later size changes keep the
        // cached config.
        if ((oldw == 0) && (oldh == 0)) {
            this.gridConfig = null;
            getConfiguration();
            initPagesIfReady();
        }
    }

    /**
     * Slot capacity of one page; 3 rows by 4 columns gives 12.
     */
    public final int getMaxViewOnPage() {
        return getConfiguration().rows * getConfiguration().columns;
    }

    /**
     * Does nothing if already editing; otherwise pages are shown and the dashboard refreshed.
     */
    public final void startEditing() {
        if (!this.editing) {
            this.editing = true;
            resumePages();
            refreshDashboard();
        }
    }

    public final void stopEditing() {
        if (this.editing) {
            this.editing = false;
            pausePages();
        }
    }

    final void pausePages() {
        Iterator pages = this.pageListeners.values().iterator();
        while (pages.hasNext()) {
            PageListener pageListener = (PageListener) pages.next();
            pageListener.onPageHidden();
        }
        updatePageIndicator();
    }

    public final void refreshPages() {
        updatePages(true);
    }

    /**
     * With playAnimation each page listener first gets onRefresh. Then the adapter is notified so
     * the pager re-queries item positions. Nothing happens before an adapter exists.
     */
    private void updatePages(boolean playAnimation) {
        if (this.pagerAdapter != null) {
            if (playAnimation) {
                Iterator pages = this.pageListeners.values().iterator();
                while (pages.hasNext()) {
                    PageListener pageListener = (PageListener) pages.next();
                    pageListener.onRefresh();
                }
            }
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    final void resumePages() {
        Iterator pages = this.pageListeners.values().iterator();
        while (pages.hasNext()) {
            PageListener pageListener = (PageListener) pages.next();
            pageListener.onPageShown();
        }
    }

    /**
     * Unregistered pages get the empty listener, with a warning, so callers never receive null.
     */
    private PageListener getPageListener(int page) {
        PageListener listener = (PageListener) this.pageListeners.get(page);
        if (listener == null) {
            listener = PageListener.EMPTY_LISTENER;
            ViewUtils.logWarning();
        }
        return listener;
    }

    /**
     * The listener is told first, then the adapter is refreshed without page animations, then the
     * indicator is updated.
     */
    public final void refreshDashboard() {
        this.actionListener.onPageRefreshRequested();
        updatePages(false);
        updatePageIndicator();
    }

    public final void setCurrentPage(int page) {
        setCurrentItem(page);
    }

    /**
     * Replaces only the inner delegate, so PagerActionListener's pager-side handling stays in
     * place.
     */
    public final void setDashboardListener(DashboardListener actionListener) {
        this.actionListener.delegate = actionListener;
    }

    public final DashboardListener getDashboardActionListener() {
        return this.actionListener;
    }

    public final void setDashboardAdapter(PageAdapter dashboardAdapter) {
        this.dashboardAdapter = dashboardAdapter;
        this.pagerAdapter = new DashboardPagerAdapter(this.fragmentManager, dashboardAdapter);
        initPagesIfReady();
    }

    /**
     * Runs once both the adapter and the grid exist, whichever of setDashboardAdapter and
     * onSizeChanged comes last. The listener learns the per-page slot count before setAdapter, and
     * a posted PagerRefreshTask notifies the adapter again on a later message-loop pass.
     */
    private void initPagesIfReady() {
        if ((this.pagerAdapter != null) && (this.gridConfig != null) && (!this.adapterReady)) {
            this.actionListener.onPageIndexChanged(getMaxViewOnPage());
            setAdapter(this.pagerAdapter);
            updatePageIndicator();
            this.adapterReady = true;
            post(new PagerRefreshTask(this));
        }
    }

    public final DashboardPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    public final PageAdapter getDashboardAdapter() {
        return this.dashboardAdapter;
    }

    public final void setEnableScrolling(boolean enableScrolling) {
        this.scrollingEnabled = enableScrolling;
    }

    /**
     * With scrolling disabled, touches are never intercepted and stay with the children.
     * Exceptions from ViewPager's intercept logic are logged and treated as not intercepted.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (this.scrollingEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.toString();
            ViewUtils.logError();
        }
        return false;
    }

    /**
     * Sets the flag only; unlike startEditing and stopEditing, pages are neither shown nor hidden.
     */
    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public final boolean isEditing() {
        return this.editing;
    }

    public final void updatePageSlot(int page, int index) {
        getPageListener(page).onItemRemoved(index);
    }

    /**
     * All selected slots of the page are cleared before the insertion is reported, then the
     * last-page refresh check runs.
     */
    public final void refreshPageSlot(int page, int index) {
        this.selectedSlots.remove(Integer.valueOf(page));
        getPageListener(page).onItemInserted(index);
        finishEditIfLast(page);
    }

    /**
     * Refreshes only while editing, when the page is the last one and its slot count is non-zero.
     * With 3 pages, page 2 holding an item triggers a refresh; page 1 never does.
     */
    public final void finishEditIfLast(int pageSelected) {
        int lastPage = getDashboardAdapter().getPageCount() - 1;
        if ((this.editing) && (pageSelected == lastPage) && (getDashboardAdapter().getSlotCount(pageSelected) != 0)) {
            refreshDashboard();
        }
    }

    public final void clearPageSlot(int page, int slot) {
        getPageListener(page).onItemDeleted(slot);
    }

    public final int getLeftTablePadding() {
        return this.leftTablePadding;
    }

    public final int getBottomTablePadding() {
        return this.bottomTablePadding;
    }

    public final int getRightTablePadding() {
        return this.rightTablePadding;
    }

    public final int getTopTablePadding() {
        return this.topTablePadding;
    }

    /**
     * target is unboxed, so it must not be null; target and left become the x and y of
     * onItemReleased.
     */
    public final void forwardDragStart(View dragged, Integer target, int left, boolean movedToRemote, boolean isComplexGroup) {
        this.actionListener.onItemReleased(dragged, target.intValue(), left, movedToRemote, isComplexGroup);
    }

    /**
     * Each notify method forwards to one callback with a different name. Cancel maps to
     * onScrollingEnabled, undo to onDragStarted (which shows and refreshes pages), detach to
     * onDragEnded (which hides them), drag end to onScrollStopped, save to onPageFocus and refresh
     * to onPageBlur.
     */
    public final void notifyCancel() {
        this.actionListener.onScrollingEnabled();
    }


    public final void notifyUndo() {
        this.actionListener.onDragStarted();
    }

    public final void notifyDetach() {
        this.actionListener.onDragEnded();
    }

    public final void notifyDragEnd() {
        this.actionListener.onScrollStopped();
    }

    public final void forwardViewTouch(View view) {
        this.actionListener.onItemClicked(view);
    }

    public final void notifySave() {
        this.actionListener.onPageFocus();
    }

    public final void notifyRefresh() {
        this.actionListener.onPageBlur();
    }

    public final void setPageIndicator(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public final void moveSlot(int page, int from, int to) {
        getPageListener(page).onItemsSwapped(from, to);
    }

    /**
     * Every registered page receives the drag, not only the dragged or hovered one.
     */
    public final void dispatchPageDrag(View draggedView, int draggedPage, int overPage, int targetX, int targetY) {
        Iterator listeners = this.pageListeners.values().iterator();
        while (listeners.hasNext()) {
            PageListener listener = (PageListener) listeners.next();
            listener.onItemDragged(draggedView, draggedPage, overPage, targetX, targetY);
        }
    }

    public final GridDragListener getDragManager() {
        return this.dragManager;
    }

    /**
     * 50 dp is converted to pixels once and cached.
     */
    public final Integer getStatusBarHeight() {
        if (this.statusBarHeight == null) {
            this.statusBarHeight = ViewUtils.dipToPx(getContext(), 50);
        }
        return this.statusBarHeight;
    }

    public final void showEditing() {
        setEditingMode(true);
    }

    public final void hideEditing() {
        setEditingMode(false);
    }

    /**
     * Showing editing refreshes pages with their onRefresh calls, while hiding only notifies the
     * adapter. Both are skipped until an adapter is set.
     */
    private void setEditingMode(boolean editable) {
        if (this.dashboardAdapter != null) {
            updatePages(editable);
            updatePageIndicator();
        }
    }

    /**
     * Marks the pager detached so a pending PagerRefreshTask skips its work; called from
     * PagerActionListener.onDetached.
     */
    public final void release() {
        this.fragmentManager = null;
        this.pageListeners.clear();
        this.detached = true;
    }
}
