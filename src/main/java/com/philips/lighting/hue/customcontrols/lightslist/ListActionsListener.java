package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.customcontrols.ActionsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.layouts.DelegatingRelativeLayout;

/**
 * Passes the lamp list's drags to the sliding layout: while the list is dragged the layout must not
 * take the gesture for the drawer; once the drag ends, or the list is back at its top, it may again.
 */
final class ListActionsListener implements ActionsListener {

    final LightsListPanel owner;
    final DelegatingRelativeLayout delegator;

    ListActionsListener(final LightsListPanel owner, final DelegatingRelativeLayout delegator) {
        this.owner = owner;
        this.delegator = delegator;
    }

    private void setListOwnsGesture(final boolean ownsGesture) {
        // The request travels from the list up through every parent, the sliding layout included.
        if (owner.listView != null && owner.listView.getParent() != null) {
            owner.listView.getParent().requestDisallowInterceptTouchEvent(ownsGesture);
        } else {
            delegator.requestDisallowInterceptTouchEvent(ownsGesture);
        }
    }

    @Override
    public void onReachTop() {
        setListOwnsGesture(false);
    }

    @Override
    public void onReachBottom() {
    }

    @Override
    public void onDragStart() {
        setListOwnsGesture(true);
    }

    @Override
    public void onDragEnd() {
        setListOwnsGesture(false);
    }
}
