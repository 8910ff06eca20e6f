/*
 * Callbacks a dashboard view sends for drags, taps, releases, swaps, moves, scrolling, focus and
 * page changes. NO_OP holds one shared NoOpDashboardListener instance as a default.
 */
package com.philips.lighting.hue.views.dashboard;

import android.view.View;

public interface DashboardListener {

    DashboardListener NO_OP = new NoOpDashboardListener();

    void onDragStarted();

    void onPageChanged(int idx);

    void onItemClicked(View itemView);

    void onItemMoved(View itemView, int prevGroup, int prevLoc, int newGroup, int newPos);

    /**
     * pageIndex and location identify the released slot; DashboardEventHandler branches on isDrag
     * and isCancel to choose between recall and action sheet.
     */
    void onItemReleased(View itemView, int pageIndex, int location, boolean isDrag, boolean isCancel);

    void onItemsSwapped(View viewA, View viewB, int page, int positionA, int positionB);

    void onDragEnded();

    void onPageIndexChanged(int position);

    void onScrollStopped();

    void onPageRefreshRequested();

    void onScrollingEnabled();

    void onPageFocus();

    void onPageBlur();

    void onDetached();

}
