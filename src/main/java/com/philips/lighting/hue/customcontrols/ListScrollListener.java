/*
 * Keeps the list view's atTop and atBottom flags in step with its visible children on every scroll
 * event and scroll-state change. It calls onReachTop or onReachBottom only when a flag turns from
 * false to true, so staying at an edge does not repeat the call.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final VerticalScrollingPreferringListView owner;

    ListScrollListener(VerticalScrollingPreferringListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        updateEdgeState();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateEdgeState();
    }

    /**
     * atTop holds when the first visible child's top is at or below 0. For example, a top of -12
     * gives false, and after scrolling to 0 it gives true and onReachTop fires once.
     */
    private void updateEdgeState() {
        boolean topPrevious = owner.atTop;
        boolean bottomPrevious = owner.atBottom;

        if (owner.getChildCount() > 0) {
            View first = owner.getChildAt(0);

            View last = owner.getChildAt(owner.getChildCount() - 1);

            owner.atTop = first != null && first.getTop() >= 0;

            // atBottom holds when the last visible child ends at or above the list height. For
            // example, with a height of 800, a bottom of 810 gives false and 800 gives true.
            owner.atBottom = last != null && last.getBottom() <= owner.getHeight();

        } else {
            // Consider the list to be both at the top and bottom edge for when there are no items.
            owner.atTop = true;
            owner.atBottom = true;
        }

        if (owner.atTop != topPrevious && owner.atTop) {
            owner.actionsListener.onReachTop();
        }

        if (owner.atBottom != bottomPrevious && owner.atBottom) {
            owner.actionsListener.onReachBottom();
        }
    }
}
