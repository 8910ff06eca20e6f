/*
 * Turns touches on the dashboard view into tile drags across grid pages. Once the current table is
 * editing and a move passes the touch slop, onTouch lifts the tile under the finger out of its
 * table into the dashboard view and records a DragState. Later moves reposition it, and near
 * either side a Timer runs ScrollLeftTask or ScrollRightTask to page the pager. Lifting the finger
 * or cancelDrag calls finishDrag, which hands the view back with placeView and re-enables pager
 * scrolling. At most one drag and one scroll timer exist at a time.
 */
package com.philips.lighting.hue.views.dashboard.grid;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.dashboard.DashboardPager;
import com.philips.lighting.hue.views.dashboard.DashboardView;
import com.philips.lighting.hue.views.dashboard.touch.TouchLocator;

import java.util.Timer;

public class GridDragListener implements View.OnTouchListener
{
    /**
     * 10 dp converted to pixels, so the drag threshold is the same physical distance on every
     * screen density.
     */
    private final int touchSlop;

    protected DashboardView dashboardView;
    protected DashboardPager lightTable;

    /**
     * Raw reference point for the slop test, or -1 when unset; it is taken from the first move
     * after a reset, not from ACTION_DOWN.
     */
    private int downX = -1;
    private int downY = -1;
    /**
     * Raw position of the last ACTION_DOWN, or -1 after up or cancel; used to spot gestures that
     * start at a screen edge.
     */
    private int lastRawX = -1;
    private int lastRawY = -1;

    private final TouchLocator touchMapper;
    private DragState dragState;
    /**
     * Non-null only while an auto-scroll is scheduled; the null checks keep a second timer from
     * starting.
     */
    private Timer scrollTimer;

    /**
     * While true, every event is ignored and onTouch returns false.
     */
    private boolean touchLocked = false;

    public GridDragListener(final DashboardView dashboardView, final DashboardPager lightTable) {
        this.touchSlop = ViewUtils.dipToPx(dashboardView.getContext(), 10);
        this.dashboardView = dashboardView;
        this.lightTable = lightTable;
        this.touchMapper = new TouchLocator(this.lightTable);
        // The listener registers itself, so constructing it is enough to wire up touch handling.
        this.dashboardView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {

        boolean result = false;

        if (!this.touchLocked) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // The coordinates of the pointer that went up, not of the first pointer, are
                    // passed on.
                    this.dashboardView.turnPageIfInside(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting all four positions makes the next gesture start a fresh edge test
                    // and slop check.
                    this.lastRawX = -1;
                    this.lastRawY = -1;
                    this.downX = -1;
                    this.downY = -1;
                    if (this.dragState != null) {
                        this.finishDrag(this.dragState.view);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (this.dragState != null) {

                        int[] localCoordinates = this.touchMapper.toLocalCoordinates(event);

                        final int x = localCoordinates[0];
                        final int y = localCoordinates[1];

                        final View dragView = this.dragState.view;
                        final int width = this.dragState.width;
                        final int height = this.dragState.height;

                        final RelativeLayout.LayoutParams params = this.dragState.params;
                        // Places the view so the finger sits at its horizontal centre and three
                        // quarters down; e.g. width 120, height 160 and touch (300, 400) give left
                        // 240 and top 280, with right and bottom set to the negatives.
                        params.setMargins(x - width / 2, y - height * 3 / 4, -(x - width / 2), -(y - height * 3 / 4));
                        dragView.setLayoutParams(params);

                        // The edge zone is a third of the tile width, e.g. 40 px for a 120 px
                        // tile.
                        final int offset = this.dragState.width / 3;

                        if (x < offset) {
                            // Left scrolling starts only when a page exists to the left; it waits
                            // 800 ms, then repeats every 1000 ms.
                            if (this.scrollTimer == null && this.lightTable.getCurrentItem() > 0) {
                                this.scrollTimer = new Timer();
                                this.scrollTimer.schedule(new ScrollLeftTask(this), 800, 1000);
                            }
                        }
                        else if (this.lightTable.getMeasuredWidth() - x < offset) {
                            // No page bound is checked here; ScrollRightTask stops the timer when
                            // it reaches the last page.
                            if (this.scrollTimer == null) {
                                this.scrollTimer = new Timer();
                                this.scrollTimer.schedule(new ScrollRightTask(this), 800, 1000);
                            }
                        }
                        else {
                            // Leaving both edge zones stops any pending auto-scroll.
                            this.cancelScrollTimer();
                        }

                        // Only drag moves are consumed; every other event returns false.
                        result = true;

                    }
                    else {

                        boolean dragInProgress = false;

                        // A drag can begin only after a reference point is recorded and while the
                        // current table is editing.
                        if (this.downX >= 0 && this.getCurrentTable() != null && this.getCurrentTable().isEditing()) {

                            // See if we've moved far enough to start a drag gesture.
                            boolean slopThresholdExceeded = event.getRawX() > this.downX + this.touchSlop
                                    || event.getRawX() < this.downX - this.touchSlop
                                    || event.getRawY() > this.downY + this.touchSlop
                                    || event.getRawY() < this.downY - this.touchSlop;

                            if (slopThresholdExceeded) {
                                Point viewSize = ViewUtils.getDisplaySize();

                                // A last ACTION_DOWN within 5 px of either display side marks an
                                // edge gesture, which never starts a drag.
                                boolean leftToRightSwipe = this.lastRawX != -1 && this.lastRawY != -1 &&
                                        (viewSize.x - this.lastRawX < 5 || this.lastRawX < 5);

                                // The drag also needs the vetoable drag listener to report itself
                                // satisfied.
                                dragInProgress = (leftToRightSwipe || !this.dashboardView.getVetoableDragListener().isSatisfied()) == false;
                            }
                        }

                        if (dragInProgress) {
                            if (this.getCurrentTable() != null && this.getCurrentTable().isEditing()) {

                                final int[] coordinates = this.touchMapper.toLocalCoordinates(event);

                                final int index = this.getCurrentTable().indexAt(coordinates[0], coordinates[1]);

                                // indexAt gives -1 when no tile lies under the touch, and then
                                // nothing is lifted.
                                if (index != -1) {

                                    final View dragView = this.getCurrentTable().viewAtIndex(index);
                                    final int page = this.getCurrentTable().getPageNumber();

                                    // The new params keep the tile's measured size and its current
                                    // left and top, so it stays in place when moved into the
                                    // dashboard view.
                                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                            dragView.getMeasuredWidth(),
                                            dragView.getMeasuredHeight());
                                    params.setMargins(dragView.getLeft(), dragView.getTop(), 0, 0);

                                    this.dragState = new DragState(
                                            dragView,
                                            page,
                                            index,
                                            params,
                                            dragView.getMeasuredWidth(),
                                            dragView.getMeasuredHeight());

                                    // The view is detached from its table first, because a view
                                    // can have only one parent.
                                    dragView.clearAnimation();
                                    ((ViewGroup) dragView.getParent()).removeView(dragView);
                                    this.dashboardView.addView(dragView, params);
                                    dragView.startAnimation(this.getCurrentTable().getEditingAnimation());
                                    // Pager scrolling stays off for the whole drag; finishDrag
                                    // turns it back on.
                                    this.lightTable.setEnableScrolling(false);
                                    this.lightTable.notifySave();
                                }
                            }
                        }
                        else if (this.downX == -1) {
                            // The first move without a reference point only stores it; the slop
                            // test runs from the next move.
                            this.downX = (int) event.getRawX();
                            this.downY = (int) event.getRawY();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        return result;
    }

    public final void cancelDrag() {
        if (this.isDragging()) {
            this.finishDrag(this.dragState.view);
        }
    }

    private void finishDrag(final View view) {
        if (this.isDragging()) {
            assert view == this.dragState.view;
            // Position is read before the view leaves the dashboard view and is passed to
            // placeView with the original page and index.
            final int x = this.dragState.view.getLeft();
            final int y = this.dragState.view.getTop();
            this.dragState.view.clearAnimation();
            this.dashboardView.removeView(this.dragState.view);
            this.getCurrentTable().placeView(this.dragState.view, this.dragState.page, this.dragState.position, x, y);
            this.dragState = null;
            this.downX = -1;
            this.downY = -1;
            this.cancelScrollTimer();
        }
        // These run after the drag state, start point and scroll timer are cleared.
        this.lightTable.notifyRefresh();
        this.lightTable.setEnableScrolling(true);
    }

    private LightTable getCurrentTable() {
        // Returns null while the pager has no adapter.
        return this.lightTable.getPagerAdapter() != null ? this.lightTable.getPagerAdapter().getCurrentTable() : null;
    }

    public final DragState getDragState() {
        return this.dragState;
    }

    /**
     * Called from touch handling and from scroll tasks on the Timer thread; nulling the field lets
     * the next edge entry start a new timer.
     */
    final void cancelScrollTimer() {
        if (this.scrollTimer != null) {
            this.scrollTimer.cancel();
            this.scrollTimer = null;
        }
    }

    public final boolean isDragging() {
        return this.dragState != null;
    }
}
